/*
 * Runs the navigation screen's deferred work on the handler's looper thread, chosen by message
 * code: 55 binds the contact list to a NaviMenuAdapter and a NaviContactClickListener; 57 picks
 * and centers the route matching the pending POI's type, warns when GPS is off or navigation is
 * not active, starts real guidance and closes the screen; 80 opens the input dialog; 94 cancels
 * routing. All state it reads and writes lives on the NaviActivity passed in.
 */
package com.zenlalio.android.coolmap;

import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

public class NaviHandler extends Handler {
    
    final NaviActivity activity;
    
    public NaviHandler(NaviActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message message) {
        NaviMenuAdapter adapter;
        switch (message.what) {
        case 55:
            // The view is looked up again for each message; if the layout has no list_link,
            // listView becomes null and no adapter or listener is set.
            activity.listView = (ListView) activity.findViewById(R.id.list_link);
            if (null != activity.listView) {
             // 显示联系人列表
                adapter = new NaviMenuAdapter(activity);
                activity.listView.setAdapter(adapter);
                activity.listView.setOnItemClickListener(new NaviContactClickListener(activity));
            }

            break;
        case 57:
            //真实导航
            if (activity.poiData[activity.pendingIndex].getType() == null ) {
                activity.routeInfoCache = activity.mapData.getMainRouteInfo();
                activity.mapData.centerOnRoute(activity.routeInfoCache);
            } else if (activity.poiData[activity.pendingIndex].getType()
                    .equals("BEST")) {
                activity.routeInfoCache = activity.mapData.getMainRouteInfo();
                activity.mapData.centerOnRoute(activity.routeInfoCache);
            } else if (activity.poiData[activity.pendingIndex].getType().equals(
                    "SHORTEST")) {
                activity.routeInfoCache = activity.mapData
                        .getAltRouteInfo1();
                activity.mapData.centerOnRoute(activity.routeInfoCache);
            } else if (activity.poiData[activity.pendingIndex].getType().equals("FAST")) {
                activity.routeInfoCache = activity.mapData
                        .getAltRouteInfo2();
                activity.mapData.centerOnRoute(activity.routeInfoCache);
            } else if (activity.poiData[activity.pendingIndex].getType().equals("CHEAPEST")) {
                activity.routeInfoCache = activity.mapData
                        .getAltRouteInfo3();
                activity.mapData.centerOnRoute(activity.routeInfoCache);
            }
            // This check and the next one only show a warning toast; neither stops guidance from
            // being started below.
            if (!Settings.Secure.isLocationProviderEnabled(activity.getContentResolver(), LocationManager.GPS_PROVIDER)) {
                Toast.makeText(activity, activity.getString(R.string.open_location_service),
                        Toast.LENGTH_LONG).show();
            }
            if (!activity.dataManager.getNavigating()) {
                Toast.makeText(activity, activity.getString(R.string.realguide_fail),
                        Toast.LENGTH_LONG).show();
            }
            
            // Real guidance starts on the main map and the screen closes whether or not it started.
            if( activity.searchData != null )
            {
            	activity.searchData.startRealGuide();
            }
            
            activity.finish();

            break;
        case 80:
        	activity.fragmentSwitcher.showInputDialog();
            break;
        case 94:
            Log.d("CP_Coolmap", "NaviActivity Messages.MSG_REMOVEPROGRESS");
            activity.mapData.cancelRoute();
            activity.mapData.resetProcessListener();
            break;
        default:
            break;
        }
        // Every message, handled or not, is passed to the base Handler, whose handleMessage does
        // nothing.
        super.handleMessage(message);
    }

}
