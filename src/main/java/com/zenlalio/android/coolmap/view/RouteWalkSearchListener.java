/*
 * Callback for a walking route search. When the state is 200 and the result is not null, it logs
 * each segment, stores the route in routeData and posts 196 to the fragment's uiHelper. It then
 * sets the selected index to 2, starts an activity by a fixed intent action and reports timing. A
 * null result or any other state posts the same 196 and shows the walk-route failure toast.
 */
package com.zenlalio.android.coolmap.view;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ellaza.android.api.bus.object.RouteApiObject;
import com.ellaza.android.search.route.RouteObject;
import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.net.DeviceUtils;
import com.zenlalio.android.coolmap.stats.BehaviorReporter;
import com.zenlalio.android.coolmap.stats.RouteSearchListener;

/**
 * Receives the result of a walking route search.
 */
class RouteWalkSearchListener implements RouteSearchListener {

    RouteWalkSearchListener(NaviRouteFragment frag) {
        routing = frag;
    }

    @Override
    public void onSearchResult(Object obj, int lineid, int astate) {
    	  Log.d("CP_Coolmap", "RoutingActivity WalkSearchListener astate = "+astate);
        // State 200 is the only path that can show a route.
        if (astate == 200) {
            RouteApiObject routeObject = (RouteApiObject) obj;

            if (null != routeObject) {
                {
                    // This loop only logs each segment and changes no state.
                    for (RouteObject.SegInfo info : routeObject.getSegInfos()) {
                            Log.d("CP_Coolmap","RoutingActivity walk seginfo :"+info.getInfo()+" getAction :"+info.getAction()+" getActPoint:"+
                            		info.getActPoint()+" getPath :"+info.getPath());
                    }
            		routing.routeData.setEndRoute(routeObject);
                    // Pending 196 messages are removed before a new one is sent, so only one stays
                    // queued.
                    routing.uiHelper.removeMessages(196);
                    Message msg = routing.uiHelper.obtainMessage();
                    msg.what=196;
                    routing.uiHelper.sendMessage(msg);
                    
                    Intent intent = new Intent();
                    intent.setAction("yulong.intent.action.BUSROUTINGDETAIL");
                    // The selected index is set before the activity is started.
                    routing.routeData.setSelectedIndex(2);
                    routing.startActivity(intent);
                    
                    
                    routing.endInput=DeviceUtils.formatTime(System.currentTimeMillis());
                    BehaviorReporter.reportBehaviorAt(routing.mContext, "CoolMap NaviActivity NaviRoute","start walk routing" ,null, routing.startInput, routing.endInput);
                }
            } else {
                Log.d("CP_Coolmap","RoutingActivity routeObject is null");
                routing.uiHelper.removeMessages(196);
                Message msg = routing.uiHelper.obtainMessage();
                msg.what=196;
                routing.uiHelper.sendMessage(msg);
                Toast.makeText(routing.mContext, routing.getString(R.string.walkroutefail),
                        Toast.LENGTH_LONG).show();
            }
        } else {
            // Any state other than 200 takes this branch.
            routing.uiHelper.removeMessages(196);
            Message msg = routing.uiHelper.obtainMessage();
            msg.what=196;
            routing.uiHelper.sendMessage(msg);
            Toast.makeText(routing.mContext, routing.getString(R.string.walkroutefail),
                    Toast.LENGTH_LONG).show();
        }
    }

    final NaviRouteFragment routing;
}
