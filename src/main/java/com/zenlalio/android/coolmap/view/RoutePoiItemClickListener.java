/*
 * Copies the tapped history POI's name, latitude and longitude into a new route end point stored
 * in routeData, keeps the POI as selectedPoi and shows its name in the end field.
 */
package com.zenlalio.android.coolmap.view;

import android.view.View;
import android.widget.AdapterView;

import com.zenlalio.android.coolmap.data.RoutePt;

/**
 * Sets the clicked history POI as the route end point.
 */
class RoutePoiItemClickListener implements AdapterView.OnItemClickListener {
    RoutePoiItemClickListener(NaviRouteFragment frag) {
        routing = frag;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // position indexes the same historyPois array that RoutePoiAdapter counts.
        routing.selectedPoi = routing.historyPois[position];
          
          RoutePt endPt = new RoutePt();
          endPt.setName(routing.selectedPoi.getName());
          endPt.setLat(routing.selectedPoi.getLat());
          endPt.setLon(routing.selectedPoi.getLon());
          routing.routeData.setEndPt(endPt);
          
          routing.endTextView.setText(routing.selectedPoi.getName());
    }

    final NaviRouteFragment routing;
}
