/*
 * Click handler that records in the city key where the detail screen is opened from and stores the
 * POI as the start point. It then opens the search detail screen through its intent action and
 * closes the popup.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.view.View;

import com.ellaza.android.api.search.object.PoiObject;

class SearchPoiDetailClickListener implements View.OnClickListener {
	final MapViewActivity activity;
	final PoiObject poi;
	
	
	SearchPoiDetailClickListener(MapViewActivity mapviewactivity, PoiObject poiobject)
    {
        activity = mapviewactivity;
        poi = poiobject;
    }

	public void onClick(final View view)
	{
		if("search_to_map" == activity.appConfig.getCityKey())
		{
			activity.appConfig.setCityKey("search_to_detail");
		} else
		{
			activity.appConfig.setCityKey("map_to_detail");
		}
		activity.appConfig.setStartPoi(poi);
		activity.startActivity(new Intent("yulong.intent.action.SEARCHDETAIL"));
		activity.popup.dismiss();
	}
}
