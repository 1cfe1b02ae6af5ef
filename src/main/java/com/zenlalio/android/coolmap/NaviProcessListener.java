/*
 * Handles route planning events from the navigation engine by event code. Codes 1, 2, 5 and 6
 * close an open progress dialog, and code 2 also reports the error. Code 5 draws the planned route
 * and then starts real or simulated guidance according to lastIndex2. Other codes are ignored.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;
import android.provider.Settings;
import android.widget.Toast;

import com.ellaza.android.naviengine.ProcessEvent;
import com.zenlalio.android.coolmap.stats.ProcessEventListener;

/*
 * 导航过程事件处理类
 */
class NaviProcessListener implements ProcessEventListener {
    final MainMapExActivity activity;

    NaviProcessListener(MainMapExActivity mainmapexactivity)
    {
        activity = mainmapexactivity;
    }

    @Override
    public void onProcessEvent(int i, ProcessEvent processevent)
    {
        switch(i)
        {
        case 1:
            if(activity.progressDialog != null && activity.progressDialog.isShowing())
                activity.progressDialog.cancel();
            break;

        case 2:
        	if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
        		activity.progressDialog.cancel();
        	}
        	// Code 94 is posted for every code-2 event, whatever error code follows.
        	activity.routeHandler.removeMessages(94);
            Message msg = activity.routeHandler.obtainMessage();
            msg.what = 94;
            activity.routeHandler.sendMessage(msg);
            
            // Only error codes 0, 1 and 3 show a toast; any other code shows nothing.
            switch (processevent.getErrorCode()) {
            case 0:
                Toast.makeText(MainMapExActivity.instance,
                        activity.getString(R.string.None),
                        Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText(MainMapExActivity.instance,
                        activity.getString(R.string.too_nearly_navi),
                        Toast.LENGTH_LONG).show();
                break;
            case 3:
                Toast.makeText(MainMapExActivity.instance,
                        activity.getString(R.string.same_point_navi),
                        Toast.LENGTH_LONG).show();
                break;

            default:
                break;
            }
            
            break;
        case 5: 
        	if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
        		activity.progressDialog.cancel();
        	}
            // Route info 2 is drawn into overlayList before any branch, so the line appears even
            // if guidance is not started.
            activity.drawRouteLine(activity.routeController.getRouteInfo2(), activity.overlayList);
            
            // lastIndex2 picks the follow-up. A value of -1 posts code 57; DeletePoiClickListener
            // sets -1 before routing. A value of 0 starts real guidance, 1 starts simulation, and
            // any other value stops after drawing.
            if(activity.lastIndex2 == -1) {
                activity.routeHandler.removeMessages(57);
                Message msg2 = activity.routeHandler.obtainMessage();
                msg2.what = 57;
                activity.routeHandler.sendMessage(msg2);      
            } else if(activity.lastIndex2 == 0) {  
            	// 开始导航, 检测定位服务是否开启
            	boolean isGpsEnable = Settings.Secure.isLocationProviderEnabled(activity.getContentResolver(), 
            			"gps");
            	
            	// These toasts only warn. When the provider is off or the data pool is not
            	// navigating, guidance is still started below if mapController exists.
            	if (!isGpsEnable) {
               		Toast.makeText(MainMapExActivity.instance, 
                            activity.getString(R.string.open_location_service),
                            Toast.LENGTH_LONG).show();
            	} else if (!activity.dataPool.getNavigating()) {
            		Toast.makeText(MainMapExActivity.instance, 
            				activity.getString(R.string.realguide_fail),
                            Toast.LENGTH_LONG).show();
            	}

            	// startRealGuide runs on a new thread via RouteInitRunnable while the real
            	// guidance layout is refreshed on this one.
            	if (activity.mapController != null) {   		
            		(new Thread(new RouteInitRunnable(this))).start();
            		activity.invalidateRealLayout();
            	}
            	// Map state becomes 128 even when mapController is null and guidance was not
            	// started.
            	activity.dataPool.setMapState(128);                
            } else if(activity.lastIndex2 == 1) {   
            	// 开始模拟导航
            	activity.invalidateSimulateLayout();         	
            	(new Thread(new RouteStartRunnable(this))).start();
            }
            break;

        case 6:
        	if(activity.progressDialog != null && activity.progressDialog.isShowing())
                activity.progressDialog.cancel();
            break;
        } 
    }
}
