/*
 * Click handler that stores the given name and coordinates as the route end point in the app
 * config before opening the routing screen and closing the popup.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.view.View;

import com.zenlalio.android.coolmap.data.RoutePt;

class RoutePointClickListener2 implements View.OnClickListener {
	final MapViewActivity activity;
	final int lat;
	final int lon;
	final String name;
	/**
	 * Arguments come in the order name, latitude, longitude.
	 */
	RoutePointClickListener2(MapViewActivity mapviewactivity, String s, int i, int j)
    {
        activity = mapviewactivity;
        name = s;
        lat = i;
        lon = j;
    }

	public void onClick(View view) {
		RoutePt routept = new RoutePt();
		routept.setName(name);
		routept.setLat(lat);
		routept.setLon(lon);
		activity.appConfig.setEndPt(routept);
		Intent intent = new Intent();
	    intent.setAction("yulong.intent.action.ROUTING");
	    activity.startActivity(intent);
	    activity.popup.dismiss();
	}
}
