/*
 * Walks a three-level tree of nearby-search categories shown in the around list. backStackIndex
 * tracks the level: 0 reads historyResults, 1 reads aroundResults, 2 reads favoriteResults, and
 * the clicked position indexes that level's list. A category with children shows them and moves
 * one level down. A category without children, or any item at level 2, starts a paged search by
 * its type code through message 54 on mainHandler.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.ellaza.android.api.search.object.NearTypeInfo;

class NearTypeItemClickListener implements AdapterView.OnItemClickListener {

	NearTypeItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Level 0: the clicked category's children are stored in aroundResults, even when null or
		// empty.
		if (activity.backStackIndex == 0 && activity.historyResults != null) {
			NearTypeInfo info = (NearTypeInfo) activity.historyResults.get(position);
			activity.aroundResults = info.getChildren();
			if (activity.aroundResults != null) {
				if (activity.aroundResults.size() == 0) {
					// Empty children end the descent: hasMoreResults is set, the type code becomes
					// the search code, and paging is reset to page 1 at offset 0 before 54 is
					// posted.
					activity.hasMoreResults = true;
					activity.defaultSearchCode = info.getTypeCode();
					Log.d("CP_Coolmap", "show Progress Dialog 1 (middleInfoTypeList.size() == 0)");
					if (activity.mainHandler != null) {
						Log.d("CP_Coolmap", "show Progress Dialog 2");
						activity.keywordResultList.clear();
						activity.aroundPageSize = 1;
						activity.keywordOffset = 0;
						activity.mainHandler.removeMessages(54);
						Message message = activity.mainHandler.obtainMessage();
						message.what = 54;
						// In SearchMessageHandler, arg1 0 starts a search and arg2 2 selects the
						// near-by-type search; pending 54 messages are removed first, so only this
						// one runs.
						message.arg1 = 0;
						message.arg2 = 2;
						activity.mainHandler.sendMessage(message);
					}
				} else {
					// Showing a child list starts no search, so hasMoreResults is cleared and
					// resultCount is the child count; for example, 6 children give 6.
					activity.hasMoreResults = false;
					activity.resultCount = activity.aroundResults == null ? 0 : activity.aroundResults.size();
					activity.aroundListView.setAdapter(activity.poiAdapter);
					// A fresh listener is set and backStackIndex advances to 1, so the next click
					// reads aroundResults.
					activity.aroundListView.setOnItemClickListener(new NearTypeItemClickListener(activity));
					activity.backStackIndex = 1;
				}
			} else {
				// Null children are handled like an empty list.
				activity.hasMoreResults = true;
				activity.defaultSearchCode = info.getTypeCode();
				Log.d("CP_Coolmap", "show Progress Dialog 1 (middleInfoTypeList == null)");
				if (activity.mainHandler != null) {
					Log.d("CP_Coolmap", "show Progress Dialog 2");
					activity.keywordResultList.clear();
					activity.aroundPageSize = 1;
					activity.keywordOffset = 0;
					activity.mainHandler.removeMessages(54);
					Message message = activity.mainHandler.obtainMessage();
					message.what = 54;
					message.arg1 = 0;
					message.arg2 = 2;
					activity.mainHandler.sendMessage(message);
				}
			}
		} else if (activity.backStackIndex == 1 && activity.aroundResults != null) {
			NearTypeInfo info = (NearTypeInfo) activity.aroundResults.get(position);
			activity.favoriteResults = info.getChildren();
			if (activity.favoriteResults != null) {
				if (activity.favoriteResults.size() == 0) {
					activity.hasMoreResults = true;
					activity.defaultSearchCode = info.getTypeCode();
					Log.d("CP_Coolmap", "show Progress Dialog 1 (deepInfoTypeList.size() == 0)");
					if (activity.mainHandler != null) {
						Log.d("CP_Coolmap", "show Progress Dialog 2");
						activity.mainHandler.removeMessages(54);
						activity.keywordResultList.clear();
						activity.aroundPageSize = 1;
						activity.keywordOffset = 0;				
						Message message = activity.mainHandler.obtainMessage();
						message.what = 54;
						message.arg1 = 0;
						message.arg2 = 2;
						activity.mainHandler.sendMessage(message);
					}
				} else {
					activity.hasMoreResults = false;
					activity.resultCount = activity.favoriteResults != null ? activity.favoriteResults.size() : 0;
					activity.aroundListView.setAdapter(activity.poiAdapter);
					activity.aroundListView.setOnItemClickListener(new NearTypeItemClickListener(activity));
					activity.backStackIndex = 2;
				}
			} else {
				activity.hasMoreResults = true;
				activity.defaultSearchCode = info.getTypeCode();
				Log.d("CP_Coolmap", "show Progress Dialog 1 (deepInfoTypeList == null)");
				if (activity.mainHandler != null) {
					Log.d("CP_Coolmap", "show Progress Dialog 2");
					activity.mainHandler.removeMessages(54);
					activity.keywordResultList.clear();
					activity.aroundPageSize = 1;
					activity.keywordOffset = 0;				
					Message message = activity.mainHandler.obtainMessage();
					message.what = 54;
					message.arg1 = 0;
					message.arg2 = 2;
					activity.mainHandler.sendMessage(message);
				}
			}
		} else if (activity.backStackIndex == 2 && activity.favoriteResults != null) {
			activity.hasMoreResults = true;
			NearTypeInfo info = (NearTypeInfo) activity.favoriteResults.get(position);
			activity.defaultSearchCode = info.getTypeCode();
			Log.d("CP_Coolmap", "show Progress Dialog 1 (mSchTypeLayer == 2 && deepInfoTypeList != null)");
			// With no mainHandler, only the flags and search code change and no search is posted.
			if (activity.mainHandler != null) {
				Log.d("CP_Coolmap", "show Progress Dialog 2");
				activity.mainHandler.removeMessages(54);
				activity.keywordResultList.clear();
				activity.aroundPageSize = 1;
				activity.keywordOffset = 0;				
				Message message = activity.mainHandler.obtainMessage();
				message.what = 54;
				message.arg1 = 0;
				message.arg2 = 2;
				activity.mainHandler.sendMessage(message);
			}
		}
	}

	final SearchActivity activity;
}
