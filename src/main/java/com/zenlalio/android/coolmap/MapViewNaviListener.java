/*
 * Relays navigation engine callbacks to the static MapManager and RouteManager. Data changes go to
 * MapManager.notifyNaviData. Process events are routed by type: 0, 7, 8, 9 and 12 to 15 go only to
 * MapManager.notifyNaviEvent. Types 1 to 6, 10 and 11 go to MapManager.notifyProcessEvent and then
 * to RouteManager.notifyProcessEvent, in that order. Any other type is only logged.
 */
package com.zenlalio.android.coolmap;

import android.util.Log;

import com.ellaza.android.naviengine.NaviData;
import com.ellaza.android.naviengine.NavigationListener;
import com.ellaza.android.naviengine.ProcessEvent;

class MapViewNaviListener implements NavigationListener {
    final MapViewActivity mapActivity;
    
    MapViewNaviListener(MapViewActivity mapviewactivity)
    {
        super();
        mapActivity = mapviewactivity;
    }

	public void onNaviDataChange(NaviData naviData) {
	    com.zenlalio.android.coolmap.stats.MapManager.notifyNaviData(naviData);
	}

	public void onNaviProcessEvent(int type, ProcessEvent arg) {
	    // Every type is logged before dispatch, including types that have no case.
	    Log.d("CP_Coolmap", "MapViewActivity, onNaviProcessEvent, code = " + type);
	    switch (type) {
            // Type 0 reaches MapManager through notifyNaviEvent, and RouteManager never sees it.
            case 0:
                com.zenlalio.android.coolmap.stats.MapManager.notifyNaviEvent (type, arg);
                break;
                
            // Types 1 to 6 share one body, so a change to how process events are relayed must be
            // made in each of these cases and in 10 and 11.
            case 1:
                com.zenlalio.android.coolmap.stats.MapManager.notifyProcessEvent(type, arg);
                com.zenlalio.android.coolmap.stats.RouteManager.notifyProcessEvent(type, arg);
                break;
                
            case 2:
                com.zenlalio.android.coolmap.stats.MapManager.notifyProcessEvent(type, arg);
                com.zenlalio.android.coolmap.stats.RouteManager.notifyProcessEvent(type, arg);
                break;
                
            case 3:
                com.zenlalio.android.coolmap.stats.MapManager.notifyProcessEvent(type, arg);
                com.zenlalio.android.coolmap.stats.RouteManager.notifyProcessEvent(type, arg);
                break;
                
            case 4:
                com.zenlalio.android.coolmap.stats.MapManager.notifyProcessEvent(type, arg);
                com.zenlalio.android.coolmap.stats.RouteManager.notifyProcessEvent(type, arg);
                break;
                
            case 5:
                com.zenlalio.android.coolmap.stats.MapManager.notifyProcessEvent(type, arg);
                com.zenlalio.android.coolmap.stats.RouteManager.notifyProcessEvent(type, arg);
                break;
                
            case 6:
                com.zenlalio.android.coolmap.stats.MapManager.notifyProcessEvent(type, arg);
                com.zenlalio.android.coolmap.stats.RouteManager.notifyProcessEvent(type, arg);
                break;
                
            // Types 7 to 9 take the same MapManager-only path as type 0.
            case 7:
                com.zenlalio.android.coolmap.stats.MapManager.notifyNaviEvent (type, arg);
                break;
                
            case 8:
                com.zenlalio.android.coolmap.stats.MapManager.notifyNaviEvent (type, arg);
                break;
                
            case 9:
                com.zenlalio.android.coolmap.stats.MapManager.notifyNaviEvent (type, arg);
                break;
                
            // Types 10 and 11 follow the two-manager path of 1 to 6; a new process type needs its
            // own case, since the default branch drops it.
            case 10:
                com.zenlalio.android.coolmap.stats.MapManager.notifyProcessEvent(type,arg);
                com.zenlalio.android.coolmap.stats.RouteManager.notifyProcessEvent(type, arg);
                break;
                
            case 11:
                com.zenlalio.android.coolmap.stats.MapManager.notifyProcessEvent(type,arg);
                com.zenlalio.android.coolmap.stats.RouteManager.notifyProcessEvent(type, arg);
                break;
                
            // Types 12 to 15 again go only to MapManager.notifyNaviEvent.
            case 12:
                com.zenlalio.android.coolmap.stats.MapManager.notifyNaviEvent (type, arg);
                break;
                
            case 13:
                com.zenlalio.android.coolmap.stats.MapManager.notifyNaviEvent (type, arg);
                break;
                
            case 14:
                com.zenlalio.android.coolmap.stats.MapManager.notifyNaviEvent (type, arg);
                break;
                
            case 15:
                com.zenlalio.android.coolmap.stats.MapManager.notifyNaviEvent (type, arg);
                break;
                
            // Unknown types stop after the log line; the ProcessEvent is passed unchanged to
            // whichever manager receives it.
            default:
                break;
        }
	}
}
