/*
 * Dispatches UI messages for the route fragment by msg.what. Some codes only log, and some show
 * toasts for a different city, a failed locality lookup, or identical start and end points. 195
 * and 196 show and cancel the fragment's progress dialog, and 98 starts a transfer search with the
 * stored points and sort order. 95 handles a finished route: it closes the progress dialog,
 * centers on the route, refreshes the main map, finishes the navigation activity and reports
 * timing. Codes not listed fall to the default branch and are ignored.
 */
package com.zenlalio.android.coolmap.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ellaza.android.naviengine.MRouteInfo;
import com.zenlalio.android.coolmap.MainMapExActivity;
import com.zenlalio.android.coolmap.NaviActivity;
import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.net.DeviceUtils;
import com.zenlalio.android.coolmap.stats.BehaviorReporter;

/**
 * Handles the UI messages of the navigation route fragment.
 */
public class RouteMessageHandler extends Handler {
    /**
     * All the state this handler uses is read through this fragment.
     */
    public RouteMessageHandler(NaviRouteFragment frag) {
        routing = frag;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        super.handleMessage(msg);
        switch (msg.what) {
            case 93:
                Log.d("CP_Coolmap","NaviActivity NaviRoute Messages.MSG_PUSHROUTE_POOL");
                break;
            case 94:
                Log.d("CP_Coolmap", "NaviActivity NaviRoute Messages.MSG_REMOVEPROGRESS");
                
                // The dialog is closed by sending 196 to uiHelper rather than directly; removing
                // pending 196 messages first keeps at most one in the queue.
                routing.uiHelper.removeMessages(196);
                Message msg1 = routing.uiHelper.obtainMessage();
                msg1.what=196;
                routing.uiHelper.sendMessage(msg1);
                break;
            case 95:
            	// route result is ready
         	   MRouteInfo info = routing.routeManager.getRouteInfo2();
         	   routing.uiHelper.removeMessages(196);
 				Message msg122 = routing.uiHelper.obtainMessage();
                msg122.what=196;
                routing.uiHelper.sendMessage(msg122);
                
                routing.routeManager.centerOnRoute(info);
         	   if (MainMapExActivity.getInstance() != null) {            	     
         	        MainMapExActivity.getInstance().getMapController().refreshMap();
         	   }

         	   // When routeData is not navigating, a failure toast is shown, but the branch still
         	   // finishes the activity and reports timing.
         	   if(!routing.routeData.getNavigating())
         	   {
         	    Toast.makeText(routing.mContext,R.string.realguide_fail, Toast.LENGTH_LONG).show();
         	   }

         	   // The navigation activity is only finished if an instance exists.
         	   if(NaviActivity.getInstance() !=null)
         	    NaviActivity.getInstance().finish();
         	   
         	   // The current time becomes endInput, which is reported together with startInput as
         	   // the span of this route request.
         	   routing.endInput=DeviceUtils.formatTime(System.currentTimeMillis());
         	   BehaviorReporter.reportBehaviorAt(routing.mContext, "CoolMap NaviActivity NaviRoute","start bus routing" ,null, routing.startInput, routing.endInput);
         	   break;
            case 98:
            	//search bus route
            	int stype = routing.routeData.getSortOrder();
            	 routing.mapController.searchTransfer(routing.routeData.getKeyword(), routing.routeData.getStartPt().getLat(), routing.routeData.getStartPt().getLon(),
            			 routing.routeData.getEndPt().getLat(), routing.routeData.getEndPt().getLon(), stype);
                break;
            case 100:
                Toast.makeText(routing.mContext,routing.getString(
                        R.string.differentcity), Toast.LENGTH_LONG).show();
                break;
            case 101:
            	// The toast is shown only while the fragment is attached.
            	if (!routing.isDetached())
                    Toast.makeText(routing.mContext, routing.getString(R.string.failgetlocality),
                            Toast.LENGTH_LONG).show();
                break;
            case 102:
                routing.routeData.getStartPt();
                routing.routeData.getEndPt();
                break;
            case 104://起点与终点相同
           	 if (!routing.isDetached()){
                Toast.makeText(routing.mContext, routing.getString(R.string.same_point),
                        Toast.LENGTH_LONG).show();
           	 }
                break;
            case 195:
            	Log.d("CP_Coolmap", "NaviRoute mCoolProgress.show()");
            	// Assumes the fragment has already created progressDialog.
            	routing.progressDialog.show();
            	break;
            case 196:
            	Log.d("CP_Coolmap", "NaviRoute mCoolProgress.cancel()");
            	routing.progressDialog.cancel();
            	break;
            default:
            	break;
        }
    }

    final NaviRouteFragment routing;
}
