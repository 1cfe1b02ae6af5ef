/*
 * Runs the search screen's UI updates from posted messages, dispatching on msg.what. Text messages
 * fill the keyword box and move the cursor to the end. List messages attach adapters and restore
 * the scroll position after a page loads. Message 54 starts a keyword, category-list or
 * near-by-type search through locationHelper. Voice messages drive the voice dialog and list the
 * recognised phrases; picking one posts 62 back to mainHandler. Every case touches
 * SearchActivity's views directly, and Android views may only be changed on the UI thread, so the
 * handler has to be created on that thread's looper.
 */
package com.zenlalio.android.coolmap;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.ellaza.android.api.search.object.PoiObject;
import com.zenlalio.android.view.dialog.AlertDialog;

import java.util.ArrayList;

public class SearchMessageHandler extends Handler {
	
	public SearchMessageHandler(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		
			case 30:
					if (activity.keywordSearch != null) {
						String text = (String) msg.obj;
						
						try {
							// A text starting with the three characters 全国; has them stripped. A
							// text under three characters makes substring throw; this is caught
							// and logged, and the text is then used unchanged.
							if ("全国;".equals(text.substring(0, 3))) {
								text = text.substring(3);
								Log.e("CP_Coolmap", "SearchActivity.text(filter): " + text);
							}
						} catch (Exception e) {
							Log.e("CP_Coolmap", "SearchActivity.text.substring gets an exception: " + e.getMessage());
							e.printStackTrace();
						}
						
						activity.keywordSearch.setText(text);
						Log.d("CP_Coolmap", "SearchActivity.MSG_SCH_EXTRA_ACTION.text: " + text);
						Spannable spanable = activity.keywordSearch.getSearchEditText().getText();
						Selection.setSelection(spanable, spanable.length());
					}
				break;
				
			case 35:
					activity.keywordListView = (ListView)activity.findViewById(R.id.keyword_list);

					if (activity.keywordListView != null) {
						activity.keywordListView.setAdapter(activity.keywordAdapter);
						activity.keywordListView.setOnItemClickListener(new SearchResultItemClickListener(activity));
						// aroundOffset is the number of loaded rows; with up to 20 rows, the list
						// scrolls to the top.
						activity.aroundOffset = activity.aroundResultList.size();

						if (activity.aroundOffset <= 20) {
							activity.keywordListView.setSelectionFromTop(0, 0);
						} else {
							// Beyond 20 rows, the row at aroundOffset minus keywordPageCount is
							// placed at the offset dip2px gives for 430, or 407.5 when the city
							// name is null or longer than 8 characters. For example, 40 rows with
							// keywordPageCount 20 and a short city name put row 20 at the 430
							// offset.
							if (activity.dataPool.getCityName() != null && activity.dataPool.getCityName().length() <= 8) {
								activity.keywordListView.setSelectionFromTop(activity.aroundOffset - activity.keywordPageCount, MainMapExActivity.dip2px(activity, 430.0F));
							} else
								activity.keywordListView.setSelectionFromTop(activity.aroundOffset - activity.keywordPageCount, MainMapExActivity.dip2px(activity, 407.5F));
						}
					}
				break;
				
			case 38:
					activity.aroundListView = (ListView)activity.findViewById(R.id.around_list);

					if (activity.aroundListView != null && activity.keywordResultList != null) {

						Log.d("CP_Coolmap", "mAroundPois.length: " + activity.keywordResultList.size());
						activity.aroundListView.setAdapter(activity.aroundAdapter);
						activity.aroundListView.setOnItemClickListener(new SearchItemClickListener(activity));
						// Same scheme as 35, counting keywordResultList and stepping back
						// keywordTotal rows, with offsets from 410 or 387.5.
						activity.keywordIndex = activity.keywordResultList.size();

						if (activity.keywordIndex <= 20) {
							activity.aroundListView.setSelectionFromTop(0, 0);
						} else {
							if (activity.dataPool.getCityName() != null && activity.dataPool.getCityName().length() <= 8) {
								activity.aroundListView.setSelectionFromTop(activity.keywordIndex - activity.keywordTotal, MainMapExActivity.dip2px(activity, 410.0F));
							} else
								activity.aroundListView.setSelectionFromTop(activity.keywordIndex - activity.keywordTotal, MainMapExActivity.dip2px(activity, 387.5F));
						}
					}
				break;
				
			case 52:

					if (activity.keywordSearch != null) {
						String text = (String) msg.obj;
						activity.keywordSearch.setText(text);
						Log.d("CP_Coolmap", "SearchActivity.MSG_SCH_VOICE_RESULT.text: " + text);
						Spannable spanable = activity.keywordSearch.getSearchEditText().getText();
						Selection.setSelection(spanable, spanable.length());
					}
				break;
				
			case 51:
				{
					PoiObject object = activity.dataPool.getCurrentPoi();
					
					if (activity.localAddressView != null && activity.keywordSearch != null && object != null) {
						// The current POI's name is shown after an @ sign.
						activity.localAddressView.setText("@" + object.getName());

						// While an external search, a pending keyword search or a pending plain
						// search is in progress, the box keeps its text and only exSearchMode is
						// cleared; otherwise the box is emptied.
						if (activity.exSearchMode || activity.keywordSearchPending || activity.searchPending) {
							activity.exSearchMode = false;
						}
						else {
							activity.keywordSearch.setText("");
						}
					}
				}
				break;
				
			case 62:
					if (activity.keywordSearch != null) {
						String keyword = (String) msg.obj;
						activity.keywordSearch.setText(keyword);
						Spannable spanable = activity.keywordSearch.getSearchEditText().getText();
						Selection.setSelection(spanable, spanable.length());
					}
				break;
				
			case 80:
					activity.resultPanel.showInputDialog();
				break;
				
			case 64:
				{
					// 8 is View.GONE, so the address progress indicator is hidden before the
					// address is shown.
					activity.findViewById(R.id.get_address_progress).setVisibility(8);
					PoiObject object = activity.dataPool.getCurrentPoi();

					if (activity.localAddressView != null && object != null) {
						activity.localAddressView.setText("@" + object.getName());
					}
				}
				break;
				
			case 90:
					// arg1 picks the voice dialog state: 0 init, 1 start, 2 converting, 3 error
					// with msg.obj as its text; other values do nothing.
					switch (msg.arg1) {
					case 0:
						activity.voiceSearchView.showInitDialog();
						break;
						
					case 1:
						activity.voiceSearchView.showStartDialog();
						break;
						
					case 2:
						activity.voiceSearchView.showConvertingDialog();
						break;
						
					case 3:
						activity.voiceSearchView.showErrorDialog((String)msg.obj);
						break;
						
					default:
						break;
					}
				break;
				
			case 110:
					activity.speechResults = null;
					
					// msg.obj must be an ArrayList of String. Its entries are copied in order into
					// speechResults, so a dialog row index equals the array index that
					// TalkResultClickListener reads.
					ArrayList<String> args = (ArrayList<String>)msg.obj;
					activity.speechResults = new String[args.size()];
					for (int i=0; i<args.size(); i++) {
						activity.speechResults[i] = args.get(i);
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(activity.mContext);
					builder.setTitle(activity.getString(R.string.talk_title_results));
					builder.setItems(activity.speechResults, new TalkResultClickListener(this));
					Dialog dialog = (Dialog) builder.create();
					dialog.show();
				break;
				
			case 63:

					String schText = (String)msg.obj;					
					activity.keywordSearch.setText(schText);
					
					Spannable sp = activity.keywordSearch.getSearchEditText().getText();
					Selection.setSelection(sp, sp.length());
					activity.cityButton.setText(activity.dataPool.getCityName());
					activity.findViewById(R.id.search_around_progress).setVisibility(View.VISIBLE);
					
					// A new keyword search restarts paging: page count 1, results cleared, keyword
					// page 0. Then the first page of 20 is requested for the current city.
					activity.aroundPageCount = 1;
					activity.aroundResultList.clear();
					activity.keywordPage = 0;
					activity.locationHelper.searchPoi(5000, 300, schText, activity.dataPool.getCityName(), activity.aroundPageCount, 20);   
				break;
				
			case 54:
					// Only arg1 0 with a locationHelper starts a search and shows the progress
					// indicator; anything else hides it.
					if (msg.arg1 == 0 && activity.locationHelper != null) {
						activity.findViewById(R.id.search_around_progress).setVisibility(View.VISIBLE);
						switch (msg.arg2) {
						case 0:
							activity.locationHelper.searchPoi(5000, 300, activity.lastKeyword,
							activity.lastCity, activity.aroundPageCount, 20);
							break;
		
						case 1:
							activity.locationHelper.loadNearSearchTypes();
							break;
		
						case 2:
							if (activity.dataPool != null) {
								if (activity.dataPool.getCurrentPoi() != null) {
									// A current POI whose type is "current" searches around the
									// map's car point, with y as latitude and x as longitude,
									// which needs mainMapActivity and its navigation controller.
									// Otherwise the current POI's own coordinates are used.
									if ("current".equals(activity.dataPool.getCurrentPoi().getType()) && activity.mainMapActivity != null) {
										Point carPoint = activity.mainMapActivity.getNaviController().getCarPoint();
										Log.d("CP_Coolmap", "getCarPoint: " + carPoint.y + " " + carPoint.x);
										activity.locationHelper.searchNearPoiByType("", "",
											activity.defaultSearchCode, 5000, carPoint.y,
											carPoint.x, activity.aroundPageSize, 20);
									} else {
										Log.d("CP_Coolmap", "getCenterPoi: " + activity.dataPool.getCurrentPoi().getLat() + " " + activity.dataPool.getCurrentPoi().getLon());
										activity.locationHelper.searchNearPoiByType("", "",
											activity.defaultSearchCode, 5000,
											activity.dataPool.getCurrentPoi().getLat(), activity.dataPool.getCurrentPoi().getLon(),
											activity.aroundPageSize, 20);  
									}
								}
							}
							break;
						}
					} else
						activity.findViewById(R.id.search_around_progress).setVisibility(View.GONE);
				break;
		}
		
		super.handleMessage(msg);
	}
	
	final SearchActivity activity;
}
