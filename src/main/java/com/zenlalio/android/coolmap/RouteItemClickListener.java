/*
 * Turns a tapped POI row into a route destination: it records the POI as current, hands a RoutePt
 * with its name and coordinates to the data manager, opens the routing screen, adds the POI to
 * history and closes this screen.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenlalio.android.coolmap.data.RoutePt;
import com.zenlalio.android.coolmap.stats.PoiDao;

class RouteItemClickListener implements AdapterView.OnItemClickListener {

	final NaviActivity activity;

	RouteItemClickListener(NaviActivity activity) {
	    this.activity = activity;
    }

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
		activity.currentPoi = activity.poiObjects[position];
        // The intent carries no extras; the destination travels only through the setEndPt call
        // below.
        Intent intent = new Intent("yulong.intent.action.ROUTING");
        RoutePt routePt = new RoutePt();
        routePt.setName(activity.currentPoi.getName());
        routePt.setLat(activity.currentPoi.getLat());
        routePt.setLon(activity.currentPoi.getLon());
        activity.dataManager.setEndPt(routePt);
        activity.startActivity(intent);
        PoiDao ptdao = new PoiDao(activity.mContext);
        ptdao.addPoiToHistory(activity.currentPoi);
        activity.finish();
	}
}
