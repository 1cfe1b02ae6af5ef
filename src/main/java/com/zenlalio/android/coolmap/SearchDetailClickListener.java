/*
 * Opens POI details from a map popup. It stores the POI as the data pool's start POI, along with a
 * city key that records where the detail view was reached from.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.view.View;

import com.ellaza.android.api.search.object.PoiObject;

/*
 * POI详细查询点击
 */
class SearchDetailClickListener implements android.view.View.OnClickListener {
    final MainMapExActivity activity;
    final PoiObject poi;

    SearchDetailClickListener(MainMapExActivity mainmapexactivity, PoiObject poiobject)
    {
        activity = mainmapexactivity;
        poi = poiobject;
    }

    @Override
    public void onClick(View view)
    {
    	// When this check matches "search_to_map" the key becomes "search_to_detail"; otherwise,
    	// null included, it becomes "map_to_detail".
    	if ("search_to_map" == activity.dataPool.getCityKey()) {
    		activity.dataPool.setCityKey("search_to_detail");
    	} else {
            activity.dataPool.setCityKey("map_to_detail");
    	}
        activity.dataPool.setStartPoi(poi);
        Intent intent = new Intent("yulong.intent.action.SEARCHDETAIL");
        activity.startActivity(intent);
        activity.mapPopup.dismiss();
    }
}
