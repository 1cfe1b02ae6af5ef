/*
 * Lets the user abandon a route request from the progress dialog of the routing detail screen.
 * Back cancels the pending route, resets the route process listener and clears the search result
 * listener. It is the counterpart of the listener registration that RoutingDetailClickListener
 * does before starting a route.
 */
package com.zenlalio.android.coolmap;

import android.util.Log;

import com.zenlalio.android.coolmap.controls.ProgressDialogListener;
import com.zenlalio.android.coolmap.stats.RouteManager;

class RoutingDetailProgressListener implements ProgressDialogListener 
{
	final RoutingDetailActivity detailActivity;
    
	RoutingDetailProgressListener(RoutingDetailActivity routingDetailActivity)
    {
        super();
        detailActivity = routingDetailActivity;
    }

    @Override
    public void onBackClick() {
    	Log.d("CP_Coolmap","RoutingDetailActivity CooldroidProgressDialog onBackClick");
    	detailActivity.routeManager.cancelRoute();
    	RouteManager.resetProcessListener();
	    detailActivity.searchManager.clearResultListener();
    }
}
