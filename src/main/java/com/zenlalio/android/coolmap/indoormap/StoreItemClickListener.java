/*
 * Handles a tap on a store row. It hides the keyboard, reads the tapped store from whichever
 * adapter list is on screen (filtered or full) and hides the store list. Inside IndoorMapActivity
 * the store's floor is drawn in place. From any other activity a new IndoorMapActivity is started,
 * with store, mall, city and floor passed as extras.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.diandao.mbsmap.MBSStoreItemInfo;

import java.util.ArrayList;

class StoreItemClickListener implements AdapterView.OnItemClickListener
{
	final StoreListView storeListView;
	
	StoreItemClickListener(StoreListView aView)
	{
		this.storeListView = aView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		
		ArrayList storeList = null;
		
		CommonUtils.hideSoftInput(storeListView.getContext(), storeListView);
		
		// This first bound uses the view's storeList rather than the adapter's list; the position
		// is checked again below against the list actually displayed.
		if(storeListView.storeList == null || position < 0 || position >= storeListView.storeList.size()){
			return;
		}else{
			
			if(storeListView.storeListAdapter.filtering)
			{
				storeList = storeListView.storeListAdapter.filteredStores;
			}else{
				storeList = storeListView.storeListAdapter.stores;
			}
		}
		
		// Needed because while filtering, filteredStores can be shorter than storeList, so a
		// position that passed the first check may not exist here.
		if(position >= 0 && position < storeList.size()){
			
			final MBSStoreItemInfo store = (MBSStoreItemInfo)storeList.get(position);
		
			if(storeListView.mActivity != null && (storeListView.mActivity instanceof IndoorMapActivity))
			{
				storeListView.setVisibility(View.GONE);
				((IndoorMapActivity)storeListView.mActivity).updateStoreListButton(true);
				((IndoorMapActivity)storeListView.mActivity).setFloorAndDraw(store.mFrno, store.mId);
			}else{

				storeListView.setVisibility(View.GONE);
				
				if(storeListView.mActivity != null && (storeListView.mActivity instanceof FloorSelectorActivity))
				{
					((FloorSelectorActivity)storeListView.mActivity).setSearchIcon(true);
				}
				
				Bundle bundle = new Bundle();
				// groupCode is sent under the key mallId and groupType under mallName.
				bundle.putString("storeId", store.mId);
				bundle.putString("mallId", storeListView.groupCode);
				bundle.putString("mallName", storeListView.groupType);
				bundle.putString("cityCode", storeListView.cityCode);
				bundle.putString("floorNo",store.mFrno);
				Intent intent = new Intent(storeListView.getContext(),IndoorMapActivity.class);
				intent.putExtras(bundle);
				storeListView.getContext().startActivity(intent);
			}	
		}		
	}
}
