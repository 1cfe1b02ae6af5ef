/*
 * Drives the routing screen from its message queue. It shows and cancels the loading dialog, runs
 * bus transfer searches, shows toasts for point and locality errors, and chains four route
 * calculations. In the chain, currentIndex holds the route type being calculated. Each message 95
 * stores the result for that type and starts the next, and the last step hands all four routes to
 * routeManager and opens the routing detail screen.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ellaza.android.naviengine.MRouteInfo;
import com.zenlalio.android.coolmap.net.DeviceUtils;
import com.zenlalio.android.coolmap.stats.BehaviorReporter;
import com.zenlalio.android.coolmap.stats.RouteManager;

class RoutingHandler extends Handler {
	
	final RoutingActivity routingActivity;
    
    RoutingHandler(RoutingActivity routingactivity)
    {
        super();
        routingActivity = routingactivity;
    }

	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
			case 93:
				Log.d("CP_Coolmap",
						"RoutingActivity Messages.MSG_PUSHROUTE_POOL");
				break;
			case 94:
			{
				Log.d("CP_Coolmap", "RoutingActivity Messages.MSG_REMOVEPROGRESS");
				// The dialog is cancelled by queuing message 196, not by a direct call, and
				// earlier 196 messages are removed first so only one cancel is pending.
				routingActivity.mHandler.removeMessages(196);
				Message hideMsg = routingActivity.mHandler
						.obtainMessage();
				hideMsg.what = 196;
				routingActivity.mHandler.sendMessage(hideMsg);
	
				if (routingActivity.routeManager != null) {
	
					// The running calculation is cancelled and the process listener reset before
					// the new route starts.
					routingActivity.routeManager.cancelRoute();
					RouteManager.resetProcessListener();
					routingActivity.routeManager.startRoute(
							1,
							routingActivity.settings.getStartPt(),
							routingActivity.settings.getStartPt());
				}
			}
				break;
			case 95:
			{
				// route types are calculated one after another; the recommended one comes last
				MRouteInfo info = routingActivity.routeManager.getRouteInfo2();
				// The chain runs through types 1, 0, 5 and 4. Type 1 fills busRoute, 0 fills
				// walkRoute, 5 fills rideRoute and 4 fills carRoute, and each case sets
				// currentIndex to the next type before starting it.
				switch (routingActivity.currentIndex) {
					case 0:
						Log.d("CP_Coolmap","RoutingManagerListener ROUTING_FASTEST");
						routingActivity.walkRoute = info;
						routingActivity.currentIndex = 5;
						if (routingActivity.routeManager != null) {
							routingActivity.routeManager.startRouteNoPlay(5,
									routingActivity.settings.getStartPt(),
									routingActivity.settings.getEndPt());
						}
						break;
					case 1:
						{
							Log.d("CP_Coolmap","RoutingManagerListener ROUTING_SHORTEST");
							routingActivity.busRoute = info;
							routingActivity.currentIndex = 0;
							if (routingActivity.routeManager != null) {
								routingActivity.routeManager.startRouteNoPlay(0,
										routingActivity.settings.getStartPt(),
										routingActivity.settings.getEndPt());
							}
						}
						break;
					case 4:
						{
							Log.d("CP_Coolmap","RoutingManagerListener ROUTING_RECOMMEND");
							routingActivity.carRoute = info;
							// currentIndex goes back to 1 whether or not the routes are complete,
							// because the chain always begins at type 1.
							routingActivity.currentIndex = 1;
							// If any of the four routes came back null, the chain stops here:
							// nothing is handed over and no detail screen opens.
							if (routingActivity.carRoute != null && routingActivity.busRoute != null
									&& routingActivity.walkRoute != null && routingActivity.rideRoute != null
									&& routingActivity.routeManager != null) {
								// carRoute becomes the main route and the other three the
								// alternates. Each route's segment infos then fill the route, via,
								// stop and pass points, in that order.
								routingActivity.routeManager.setMainRouteInfo(routingActivity.carRoute);
								routingActivity.routeManager.setAltRouteInfo1(routingActivity.busRoute);
								routingActivity.routeManager.setAltRouteInfo2(routingActivity.walkRoute);
								routingActivity.routeManager.setAltRouteInfo3(routingActivity.rideRoute);
								routingActivity.routeManager.setRoutePoints(routingActivity.routeManager.getMainRouteInfo().getSegInfos());
								routingActivity.routeManager.setViaPoints(routingActivity.routeManager.getAltRouteInfo1().getSegInfos());
								routingActivity.routeManager.setStopPoints(routingActivity.routeManager.getAltRouteInfo2().getSegInfos());
								routingActivity.routeManager.setPassPoints(routingActivity.routeManager.getAltRouteInfo3().getSegInfos());
								
								routingActivity.mHandler.removeMessages(196);
								Message hideMsg = routingActivity.mHandler
										.obtainMessage();
								hideMsg.what = 196;
								routingActivity.mHandler.sendMessage(hideMsg);
								
								Intent intent = new Intent();
								routingActivity.settings.setSelectedIndex(0);
						    	intent.setAction("yulong.intent.action.ROUTINGDETAIL");
						    	routingActivity.startActivity(intent);
						    	
						    	// mEndTime is taken when the detail screen is launched and
						    	// reported together with mStartTime as one timed event.
						    	routingActivity.mEndTime = DeviceUtils.formatTime(System.currentTimeMillis());
						    	BehaviorReporter.reportBehaviorAt(routingActivity.mContext, "CoolMap RoutingActivity", "Click Car Routing", null, routingActivity.mStartTime, routingActivity.mEndTime);
							}
						}
						break;
					case 5:
						{
							Log.d("CP_Coolmap","RoutingManagerListener ROUTING_LOWCOST");
							routingActivity.rideRoute = info;
							routingActivity.currentIndex = 4;
							if (routingActivity.routeManager != null) {
								// Unlike the other steps, type 4 is started with startRoute
								// instead of startRouteNoPlay.
								routingActivity.routeManager.startRoute(4,
										routingActivity.settings.getStartPt(),
										routingActivity.settings.getEndPt());
							}
						}
						break;
				}
			}
				break;
			case 98:
				// The search uses the settings' sort order as its strategy, along with the stored
				// keyword and start and end coordinates. Both points must be set before message 98
				// is sent, since they are dereferenced here.
				int strategyOfBus = routingActivity.settings.getSortOrder();
				routingActivity.cs.searchTransfer(routingActivity.settings.getKeyword(),
						routingActivity.settings.getStartPt().getLat(),
						routingActivity.settings.getStartPt().getLon(), routingActivity.settings
								.getEndPt().getLat(), routingActivity.settings.getEndPt()
								.getLon(), strategyOfBus);
				break;
			case 100:
				Toast.makeText(routingActivity.mContext,
						routingActivity.getString(R.string.differentcity),
						Toast.LENGTH_LONG).show();
				break;
			case 101:
				Toast.makeText(routingActivity.mContext,
						routingActivity.getString(R.string.failgetlocality),
						Toast.LENGTH_LONG).show();
				break;
			case 102: {
				routingActivity.settings.getStartPt();
				routingActivity.settings.getEndPt();
			}
				break;
			case 104:
				Toast.makeText(routingActivity.mContext,
						routingActivity.getString(R.string.same_point),
						Toast.LENGTH_LONG).show();
				break;
			case 105:
				Toast.makeText(routingActivity.mContext,
						routingActivity.getString(R.string.pointTooNear_bus),
						Toast.LENGTH_SHORT).show();
				break;
			case 195: {
				Log.d("CP_Coolmap", "RoutingActivity mCoolProgress.show()");
				// loadingDialog must exist before any 195 or 196 message arrives.
				routingActivity.loadingDialog.show();
			}
				break;
			case 196: {
				Log.d("CP_Coolmap", "RoutingActivity mCoolProgress.cancel()");
				routingActivity.loadingDialog.cancel();
	
			}
				break;
		}
	}
	
	
}
