/*
 * Acts on a tapped voice-search result according to activity.resultCount, which
 * VoiceControlHandler set from the spoken command. A value of 0 does nothing, 1 builds a RoutePt
 * destination and starts a route search, and 2 stores the POI in the data store and opens the map
 * at it.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.ellaza.android.api.search.object.PoiObject;
import com.zenlalio.android.coolmap.data.RoutePt;
import com.zenlalio.android.coolmap.net.DeviceUtils;

/**
 * 语音输入时POI搜索结果中点击事件的监听器 
 */
class VoicePoiItemClickListener implements AdapterView.OnItemClickListener {

	final VoiceControlActivity activity;
	VoicePoiItemClickListener(VoiceControlActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    	switch (activity.resultCount){
    	case 0:
    		break;
    	// 输入地点坐标发起路线搜索并返回路线界面
    	case 1:
    	{
    		// The destination takes the item's integer coordinates unchanged, plus its name.
    		int mLat = activity.resultList.get(position).getLat();
    		int mLon = activity.resultList.get(position).getLon();
    		String name = activity.resultList.get(position).getName();
    		RoutePt mDestPt = new RoutePt();
    		mDestPt.setLat(mLat);
    		mDestPt.setLon(mLon);
    		mDestPt.setName(name);
    		// 发起路线搜索并返回路线规划界面
    		activity.startRouteSearch(mDestPt);
    		break;
    	}
    	// 回到地图界面并显示所选POI
    	case 2:
    	{
    		// An out-of-range position leaves selectedPoi as it was, so a previously selected POI
    		// may be used instead.
    		if (position < activity.resultList.size()) {
    			activity.selectedPoi = (PoiObject) activity.resultList.get(position);
    		}
    		if (activity.selectedPoi != null) {
    			// The POI becomes both the current and the end POI, and the city key is set to
    			// voicecontrol_to_map before the map opens.
    			activity.dataStore.setCurrentPoi(activity.selectedPoi, null);
    			activity.dataStore.setEndPoi(activity.selectedPoi);
                activity.dataStore.setCityKey("voicecontrol_to_map");
                // Integer coordinates are converted with fromCoordinate5Alt. In the query, % is
                // escaped first so that the %25 and %23 it adds are not escaped again; for example
                // "A#1" becomes "A%231".
                double lat = DeviceUtils.fromCoordinate5Alt(activity.selectedPoi.getLat());
                double lon = DeviceUtils.fromCoordinate5Alt(activity.selectedPoi.getLon());
                String poiName = activity.selectedPoi.getName();
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("coolgeo:" 
                                + lat + "," + lon + "?q=" + poiName.replace("%", "%25").replace("#", "%23"))));
    			activity.finish();
    		}    		
    		break;
    	}

    	}
    	
    }
    
}
