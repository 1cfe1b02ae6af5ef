/*
 * Receives POI search results for the voice screen, appends them to the shared resultList and
 * posts MSG_SCH_NAME_DONE so the handler shows the list. Only onNearResult does any work.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;
import android.util.Log;

import com.ellaza.android.api.search.object.PoiObject;
import com.zenlalio.android.coolmap.stats.SearchResultHandler;

/**
 * 语音输入时POI搜索的监听器 
 */
class VoicePoiSearchListener implements SearchResultHandler {

	final VoiceControlActivity activity;
	VoicePoiSearchListener(VoiceControlActivity activity) {
		this.activity = activity;
	}

	/**
	 * The keyword search's results (searchPoi) arrive here, as SearchResultDispatcher routes them.
	 */
	@Override
	public void onNearResult(Object obj) {
		// listState counts usable results: the array length, minus one when the first entry is a
		// station at 0,0, which is then skipped. For example, 5 results with such a first entry
		// give listState 4 and add items 1 to 4.
		activity.listState = 0;
		activity.poiObjects = (PoiObject[]) obj;
		if (activity.poiObjects != null && activity.poiObjects.length > 0) {
			activity.listState = activity.poiObjects.length;
		    int index = 0;
			if (activity.poiObjects[0].isStation() && activity.poiObjects[0].getLon()== 0
					&& activity.poiObjects[0].getLat() == 0) {
				index = 1;
				activity.listState--;
			}			
			// Items are appended, not replaced; VoiceInputClickListener clears the list before
			// each recognition.
			for (int i = index; i < activity.poiObjects.length; i++) {
				// The new PoiObject is overwritten by the array element at once, so the list holds
				// the search result objects themselves.
				PoiObject poiObjectTemp = new PoiObject();
				poiObjectTemp = activity.poiObjects[i];
				activity.resultList.add(poiObjectTemp);
			}
			// poiCount takes the total count reported by the first stored item.
			if (activity.resultList.size() > 0 && activity.resultList.get(0) != null) {
				activity.poiCount = activity.resultList.get(0).getTotalCount();				
			}
			Log.d("CP_Coolmap", "mKeywordTotalCount: " + activity.poiCount);
		}			
        Log.d("CP_Coolmap", "VoiceControlActivity.onSearchResult_POI: " + 
        		activity.resultList.size());    	   
        // The done message is sent even for a null or empty result, so the handler still hides
        // progress and re-enables the button.
        activity.handler.removeMessages(VoiceControlHandler.MSG_SCH_NAME_DONE);
		Message msg = activity.handler.obtainMessage();
		msg.what = VoiceControlHandler.MSG_SCH_NAME_DONE;		
		activity.handler.sendMessage(msg);
        return;			
	}

	@Override
	public void onKeywordResult(Object obj) {
	}

	@Override
	public void onRouteResult(Object obj) {
	}

	@Override
	public void onDetailResult(Object obj) {
	}

	@Override
	public void onCityResult(Object obj) {
	}

}
