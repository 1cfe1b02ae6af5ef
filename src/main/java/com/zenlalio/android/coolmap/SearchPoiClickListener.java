/*
 * Click handler that makes the given POI the current one in the app config, with null as the
 * second argument, then opens the search screen and closes the popup.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.view.View;

import com.ellaza.android.api.search.object.PoiObject;

class SearchPoiClickListener implements View.OnClickListener {
	final MapViewActivity activity;
	final PoiObject poi;
	
	SearchPoiClickListener(MapViewActivity mapviewactivity, PoiObject poiobject)
    {
        activity = mapviewactivity;
        poi = poiobject;
    }

	public void onClick(View view)
	{
		activity.appConfig.setCurrentPoi(poi, null);
		Intent intent = new Intent();
	    intent.setAction("yulong.intent.action.SEARCH");
	    activity.startActivity(intent);
	    activity.popup.dismiss();
	}
}
