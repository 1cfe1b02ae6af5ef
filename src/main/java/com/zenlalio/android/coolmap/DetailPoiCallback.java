/*
 * Receives search results for the search-detail screen; only detail and city results are acted on.
 * A single detail result becomes the activity's poiObject, and when it has an nid a by-id search
 * is sent. Every other outcome posts message 111 to the activity's handler.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;

import com.ellaza.android.api.search.object.PoiObject;
import com.zenlalio.android.coolmap.stats.SearchResultHandler;

class DetailPoiCallback implements SearchResultHandler {

    DetailPoiCallback(SearchDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onKeywordResult(Object obj) {
	}
	
	@Override
	public void onNearResult(Object obj) {
		PoiObject[] poi = (PoiObject[]) obj;
	}

	@Override
	public void onDetailResult(Object obj) {
		PoiObject[] detailPOI  = (PoiObject[]) obj;
		if (detailPOI != null && detailPOI.length == 1) {
			activity.poiObject=detailPOI[0];
			 
			if(detailPOI[0].getNid()!=null){
				activity.poiSearcher.searchPoiById(detailPOI[0].getNid(), detailPOI[0].getCity());
			}else{
				// Any pending 111 is removed before posting, so at most one is queued.
				activity.handler.removeMessages(111);
				Message msg = activity.handler.obtainMessage();
				msg.what = 111;
				activity.handler.sendMessage(msg);
			}
		} else{
			activity.handler.removeMessages(111);
			Message msg = activity.handler.obtainMessage();
			msg.what = 111;
			activity.handler.sendMessage(msg);
		}	
	}

	@Override
	public void onRouteResult(Object obj) {
	}

	@Override
	public void onCityResult(Object obj) {
		PoiObject poi = (PoiObject) obj;
		if(poi != null) {
			// Only the detail text is merged into the existing poiObject, which must already be
			// set; 111 is posted whether or not a result came back.
			activity.poiObject.setDetail(poi.getDetail());
		}
		activity.handler.removeMessages(111);
		Message msg = activity.handler.obtainMessage();
		msg.what = 111;
		activity.handler.sendMessage(msg);
	}

	final SearchDetailActivity activity;

	
}
