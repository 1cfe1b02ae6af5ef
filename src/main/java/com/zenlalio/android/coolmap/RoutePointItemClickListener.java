/*
 * Makes a tapped history entry the route's destination. The entry at the tapped position becomes
 * selectedPoi, its name and coordinates are copied into a new RoutePt stored as the end point in
 * settings, and the end field shows its name.
 */
package com.zenlalio.android.coolmap;

import android.view.View;
import android.widget.AdapterView;

import com.zenlalio.android.coolmap.data.RoutePt;

class RoutePointItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    
    final RoutingActivity routingActivity;
    
    RoutePointItemClickListener(RoutingActivity routingactivity)
    {
        super();
        routingActivity = routingactivity;
    }

     @Override
     public void onItemClick(AdapterView<?> parent, View view, int position, long id)
     {
        // The position indexes the same array that HistoryAdapter draws from, so the tapped row
        // and the selected place match.
        routingActivity.selectedPoi = routingActivity.historyPoiObjects[position];

        RoutePt routePt = new RoutePt();
        routePt.setName(routingActivity.selectedPoi.getName());
        routePt.setLat(routingActivity.selectedPoi.getLat());
        routePt.setLon(routingActivity.selectedPoi.getLon());
        routingActivity.settings.setEndPt(routePt);
        
        routingActivity.endText.setText(routingActivity.selectedPoi.getName());
    }
}
