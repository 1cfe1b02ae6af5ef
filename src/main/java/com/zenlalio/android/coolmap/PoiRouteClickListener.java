package com.zenlalio.android.coolmap;

import android.view.View;

import com.ellaza.android.api.search.object.PoiObject;

class PoiRouteClickListener implements View.OnClickListener {
	final MapViewActivity activity;
	final PoiObject poi;
	
	PoiRouteClickListener(MapViewActivity mapviewactivity, PoiObject poiobject)
    {
        activity = mapviewactivity;
        poi = poiobject;
    }

	/**
	 * Routes to the POI and clears the result overlays before the popup is closed.
	 */
	public void onClick(View view)
 	{
 		activity.calculateRoute(poi);
 		activity.removeAllOverlays();
  		activity.popup.dismiss();
 	}
}
