/*
 * Acts on the choice made in the routing screen's point dialog, where which is the chosen item and
 * buttonType tells which point is being set: 0 for the start and 1 for the end. Item 0 puts the
 * my-location text into that field. Item 1 switches to the map view and closes the routing screen.
 * Item 2 opens the routing search and passes the point type along. Every choice is also reported
 * through BehaviorReporter, and any other item does nothing.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.zenlalio.android.coolmap.stats.BehaviorReporter;

class RoutingDialogClickListener implements
	DialogInterface.OnClickListener {
	
	final RoutingActivity routingActivity;
    
    RoutingDialogClickListener(RoutingActivity routingactivity)
    {
        super();
        routingActivity= routingactivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Only the field's label changes in this branch; settings are not touched.
        if(which == 0){
        	if(routingActivity.buttonType == 0){
	        	routingActivity.startText.setText(routingActivity.getString(R.string.myLocation));
	        	BehaviorReporter.reportBehavior(routingActivity.mContext, "CoolMap RoutingActivity", "click the MY LOCATION for the start point in the "
	        			+ " dialog", null);
        	}
        	if(routingActivity.buttonType == 1){
	        	routingActivity.endText.setText(routingActivity.getString(R.string.myLocation));
	        	BehaviorReporter.reportBehavior(routingActivity.mContext, "CoolMap RoutingActivity", "click the MY LOCATION for the end point in the "
	        			+ " dialog", null);
        	}
        }
        if(which == 1){
        	if(routingActivity.buttonType == 0){
        		BehaviorReporter.reportBehavior(routingActivity.mContext, "CoolMap RoutingActivity", "click the MAP_LOCATION for the start point in the "
        				+ " dialog", null);
        	}
        	if(routingActivity.buttonType == 1){
        		BehaviorReporter.reportBehavior(routingActivity.mContext, "CoolMap RoutingActivity", "click the MAP_LOCATION for the end point in the "
        				+ " dialog", null);
        	}
        	// The intent carries no extras, so what the map view is to do is left in settings: map
        	// state 2, buttonType through setPageSize, and the routing action string through
        	// setBusLineName.
        	routingActivity.settings.setMapState(2);
        	routingActivity.settings.setPageSize(routingActivity.buttonType);
        	routingActivity.settings.setBusLineName("yulong.intent.action.ROUTING");
    		Intent intent  = new Intent("yulong.intent.action.MAP_VIEW");
    		routingActivity.startActivity(intent);
    		// Unlike the search choice, this choice also closes the routing screen.
    		routingActivity.finish();
        }
        if(which == 2){
        	if(routingActivity.buttonType == 0){
        		BehaviorReporter.reportBehavior(routingActivity.mContext, "CoolMap RoutingActivity", "click the SEARCH for the start point in the "
        				+ " dialog", null);
        	}
        	if(routingActivity.buttonType == 1){
        		BehaviorReporter.reportBehavior(routingActivity.mContext, "CoolMap RoutingActivity", "click the SEARCH for the end point in the "
        				+ " dialog", null);
        	}
        	
        	Intent intent = new Intent();
	    	intent.setAction("yulong.intent.action.SEARCH_ROUTING");
	    	Bundle bundle = new Bundle();
	    	// buttonType travels as the searchPointType extra, keeping the same meaning: 0 for
	    	// start and 1 for end.
	    	bundle.putInt("searchPointType", routingActivity.buttonType);
	    	intent.putExtras(bundle);
	    	routingActivity.startActivity(intent);
        }
    }
}
