/*
 * Handles the buttons of the routing detail screen. The start and end fields close the screen. The
 * two navigation buttons restart route calculation for the selected tab's route type and record in
 * selectedTabIndex whether real guidance (0) or simulation (1) should follow. The result arrives
 * later through the process listener, and RoutingDetailRouteListener then reads selectedTabIndex
 * and the same tab tag to decide what to start. Each action is also reported through
 * BehaviorReporter.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;
import android.util.Log;
import android.view.View;

import com.zenlalio.android.coolmap.stats.BehaviorReporter;
import com.zenlalio.android.coolmap.stats.RouteManager;

class RoutingDetailClickListener implements View.OnClickListener 
{
	final RoutingDetailActivity detailActivity;
    
	RoutingDetailClickListener(RoutingDetailActivity routingDetailActivity)
    {
        super();
        detailActivity = routingDetailActivity;
    }

    @Override
    public void onClick(View arg0) {
   	 	switch (arg0.getId()) {
   	 	// Tapping either point field closes this screen. The behaviour report still runs
   	 	// afterwards because finish only schedules the close, and the activity instance serves as
   	 	// its context.
   	 	case R.id.tv_start:
   	 		detailActivity.finish();
   	 		BehaviorReporter.reportBehavior(RoutingDetailActivity.instance, "CoolMap RoutingDetailActivity", "click start point", null);
   	 		break;
   	 	case R.id.tv_end:
   	 		detailActivity.finish();
   	 		BehaviorReporter.reportBehavior(RoutingDetailActivity.instance, "CoolMap RoutingDetailActivity", "click end point", null);
   	 		break;
   	 	case R.id.btn_startnavi:
   	 		{
	   	 	   	 	Log.i("CP_Coolmap","RoutingDetailActivity startnavi onClick");
	   	 	   	 	// With no tab selected there is no route type to recalculate, so the click
	   	 	   	 	// does nothing and sends no report.
	   	 	   	 	if(detailActivity.transferView != null){
		   	 	   	 	// The tab tag maps to a route type: ONE to 4, TWO to 1, THREE to 0 and
		   	 	   	 	// FOUR to 5. Any other tag starts no route.
		   	 	   	 	String ss = detailActivity.transferView.getTag().toString();
		   	 	   	 	detailActivity.selectedTabIndex = 0;
		   	 	   	 	// Pending 195 messages are removed before a fresh one is sent, so only the
		   	 	   	 	// newest stays queued.
		   	 	   	 	detailActivity.tabController.removeMessages(195);
						Message message = detailActivity.tabController.obtainMessage();
						message.what = 195;
						detailActivity.tabController.sendMessage(message);
						// The order is cancel, clear the route info, register the listener, then
						// start. This way the listener is in place before the new calculation
						// begins.
						if(detailActivity.routeManager != null){
	    	    			detailActivity.routeManager.cancelRoute();
	    	    			detailActivity.routeManager.removeRouteInfo();
	    	    			RouteManager.setProcessListener(detailActivity.routeChangeListener);
	    	    			if(ss.equals("ONE")){
	    	    				detailActivity.routeManager.startRouteNoPlay(4, detailActivity.routeModel.getStartPt(), detailActivity.routeModel.getEndPt());
	    	    			}
	    	    			if(ss.equals("TWO")){
	    	    				detailActivity.routeManager.startRouteNoPlay(1, detailActivity.routeModel.getStartPt(), detailActivity.routeModel.getEndPt());
	    	    			}
	    	    			if(ss.equals("THREE")){
	    	    				detailActivity.routeManager.startRouteNoPlay(0, detailActivity.routeModel.getStartPt(), detailActivity.routeModel.getEndPt());
	    	    			}
	    	    			if(ss.equals("FOUR")){
	    	    				detailActivity.routeManager.startRouteNoPlay(5, detailActivity.routeModel.getStartPt(), detailActivity.routeModel.getEndPt());
	    	    			}
	    	    		}
		   	 	   	 	BehaviorReporter.reportBehavior(RoutingDetailActivity.instance, "CoolMap RoutingDetailActivity", "click start navi button", null);
	   	 	   	 	}
   	 		 }
			 break;
   	 	case R.id.btn_startsimulatenavi:
   	 	  	 	Log.i("CP_Coolmap","RoutingDetailActivity startsimulatenavi onClick");
   	 	  		if(detailActivity.transferView != null){
	   	 	   	 	// This follows the same sequence as the navigation button and differs only in
	   	 	   	 	// selectedTabIndex 1, which makes the route listener start the simulation once
	   	 	   	 	// the route is ready.
	   	 	   	 	detailActivity.selectedTabIndex = 1;
	   	 	   	 	String ss = detailActivity.transferView.getTag().toString();
	   	 	   	 	detailActivity.tabController.removeMessages(195);
					Message message = detailActivity.tabController.obtainMessage();
					message.what = 195;
					detailActivity.tabController.sendMessage(message);
					if(detailActivity.routeManager != null){
    	    			detailActivity.routeManager.cancelRoute();
    	    			detailActivity.routeManager.removeRouteInfo();
    	    			RouteManager.setProcessListener(detailActivity.routeChangeListener);
    	    			if(ss.equals("ONE")){
    	    				detailActivity.routeManager.startRouteNoPlay(4, detailActivity.routeModel.getStartPt(), detailActivity.routeModel.getEndPt());
    	    			}
    	    			if(ss.equals("TWO")){
    	    				detailActivity.routeManager.startRouteNoPlay(1, detailActivity.routeModel.getStartPt(), detailActivity.routeModel.getEndPt());
    	    			}
    	    			if(ss.equals("THREE")){
    	    				detailActivity.routeManager.startRouteNoPlay(0, detailActivity.routeModel.getStartPt(), detailActivity.routeModel.getEndPt());
    	    			}
    	    			if(ss.equals("FOUR")){
    	    				detailActivity.routeManager.startRouteNoPlay(5, detailActivity.routeModel.getStartPt(), detailActivity.routeModel.getEndPt());
    	    			}
    	    	}
   	 	  		BehaviorReporter.reportBehavior(RoutingDetailActivity.instance, "CoolMap RoutingDetailActivity", "click simulate navi button", null);
   	 	  		}
					
   	 		 break;
   	 	}
    }
}
