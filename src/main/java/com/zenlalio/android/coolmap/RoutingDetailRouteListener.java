/*
 * Reacts to route calculation events for the routing detail screen. Every handled event first
 * sends message 196. A failure shows a toast chosen by error code. Completion centers on the route
 * that matches the selected tab, starts real guidance or simulation according to selectedTabIndex,
 * and closes the detail, routing and navi screens. The tab and selectedTabIndex it reads are set
 * earlier by TabChangeListener3 and RoutingDetailClickListener.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ellaza.android.naviengine.ProcessEvent;
import com.zenlalio.android.coolmap.stats.ProcessEventListener;

class RoutingDetailRouteListener implements 	
ProcessEventListener
{
	final RoutingDetailActivity detailActivity;
    
	RoutingDetailRouteListener(RoutingDetailActivity routingDetailActivity)
    {
        super();
        detailActivity = routingDetailActivity;
    }
    @Override
    public void onProcessEvent(int eventType, ProcessEvent event) {
   	 switch(eventType){
   	 case 2:
   		 {
   			Log.i("CP_Coolmap", "RoutingDetailActivity routingManagerListener failed");
   			detailActivity.tabController.removeMessages(196);
			Message hideMsg = detailActivity.tabController.obtainMessage();
			hideMsg.what = 196;
			detailActivity.tabController.sendMessage(hideMsg);
   			// Only codes 0, 1, 3 and 4 have a message; any other error code just sends the 196
   			// message with no toast.
   			switch (event.getErrorCode()) {
				case 0:
					Toast.makeText(detailActivity, detailActivity.getString(R.string.None),
							Toast.LENGTH_LONG).show();
					break;
				case 1:
					Toast.makeText(detailActivity, detailActivity.getString(R.string.too_nearly),
							Toast.LENGTH_LONG).show();
					break;
				case 3:
					Toast.makeText(detailActivity, detailActivity.getString(R.string.same_point),
							Toast.LENGTH_LONG).show();
					break;
				case 4:
					Toast.makeText(detailActivity,
							detailActivity.getString(R.string.route_net_unavailable),
							Toast.LENGTH_LONG).show();
					break;
   			}
   		 }break;
   	 case 6:
   	 // Events 5 and 6 are handled the same way except for the log line and whether the map view is
   	 // opened at the end.
   	 case 5:
   	 {
   		 	if(eventType == 6){
   		 		Log.i("CP_Coolmap", "RoutingDetailActivity routingManagerListener reroute_complete");
   		 	}else if(eventType == 5){
   		 		Log.i("CP_Coolmap", "RoutingDetailActivity routingManagerListener complete");
   		 	}
   		 	
   		 	detailActivity.tabController.removeMessages(196);
			Message hideMsg = detailActivity.tabController.obtainMessage();
			hideMsg.what = 196;
			detailActivity.tabController.sendMessage(hideMsg);
			
			// The tag names the same choice that started the calculation: ONE centers on
			// recommendRoute, TWO on shortestRoute, THREE on fastestRoute and FOUR on
			// lowCostRoute.
			String s = detailActivity.transferView.getTag().toString();
	    	
	    	if(s.equals("ONE")){
	    		detailActivity.routeManager.centerOnRoute(detailActivity.recommendRoute);
	    	}
	    	if(s.equals("TWO")){
	    		detailActivity.routeManager.centerOnRoute(detailActivity.shortestRoute);
	    	}
	    	if(s.equals("THREE")){
	    		detailActivity.routeManager.centerOnRoute(detailActivity.fastestRoute);
	    	}
	    	if(s.equals("FOUR")){
	    		detailActivity.routeManager.centerOnRoute(detailActivity.lowCostRoute);
	    	}
   		 	
   		 	if(detailActivity.mapController != null){
   		 		// Index 0 is set by the navigation button and index 1 by the simulation button;
   		 		// any other value starts neither.
   		 		switch (detailActivity.selectedTabIndex) {
				case 0:
					detailActivity.mapController.startRealGuide();
	        		// getNavigating is checked right after startRealGuide, so a guide that did not
	        		// take effect is reported at once.
	        		if(!detailActivity.routeModel.getNavigating()){
	        			Toast.makeText(detailActivity, R.string.realguide_fail, Toast.LENGTH_LONG).show();
	        		}
					break;
				case 1:
					detailActivity.mapController.startSimulation2();
					break;
				}
	    	 }
   		 	
		 	 // Each screen is finished only if its instance is still registered; screens that are
		 	 // gone are skipped.
		 	 if(RoutingDetailActivity.getInstance() != null){
		 		RoutingDetailActivity.getInstance().finish();
		 	 }
		     if(RoutingActivity.getInstance() != null){
		    	 RoutingActivity.getInstance().finish();
		     }
		     if (NaviActivity.getInstance() != null) {
		    	 NaviActivity.getInstance().finish();
		     }
		    
		     // only a first calculation opens the map; a reroute stays where it is
		     if(eventType == 5){
			     Intent intent  = new Intent("yulong.intent.action.MAP_VIEW");
			     detailActivity.startActivity(intent);
		     }
   	 }break;
   	 }
    }
}
