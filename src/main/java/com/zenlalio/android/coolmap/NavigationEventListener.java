/*
 * Relays the navigation engine's callbacks to the shared managers. Navigation data goes to
 * MapManager, and each event code is routed either to MapManager alone or to both MapManager and
 * RouteManager. Codes outside 0 to 15 are only logged.
 */
package com.zenlalio.android.coolmap;

import android.util.Log;

import com.ellaza.android.naviengine.NaviData;
import com.ellaza.android.naviengine.NavigationListener;
import com.ellaza.android.naviengine.ProcessEvent;

/*
 * 引导事件处理
 */
class NavigationEventListener implements NavigationListener {
    final MainMapExActivity activity;

    NavigationEventListener(MainMapExActivity mainmapexactivity)
    {
        activity = mainmapexactivity;
    }

    //导航数据更新
    @Override
    public void onNaviDataChange(NaviData navidata)
    {
        // Every data update is forwarded unchanged.
        com.zenlalio.android.coolmap.stats.MapManager.notifyNaviData(navidata);
    }

    //导航事件处理
    @Override
    public void onNaviProcessEvent(int i, ProcessEvent processevent)
    {
        // Every code, including ones no case handles, is logged before dispatch.
        Log.d("CP_Coolmap", (new StringBuilder()).append("MapViewActivity, onNaviProcessEvent, code = ").append(i).toString());
        // Codes 0, 7, 8, 9 and 12 to 15 go only to MapManager.notifyNaviEvent. Codes 1 to 6, 10
        // and 11 go to notifyProcessEvent on both MapManager and RouteManager, MapManager first.
        switch(i)
        {
        case 0:
            com.zenlalio.android.coolmap.stats.MapManager.notifyNaviEvent(i, processevent);
            break;

        case 1:
            // In every two-manager case MapManager is notified before RouteManager; keep that
            // order if these cases are merged.
            com.zenlalio.android.coolmap.stats.MapManager.notifyProcessEvent(i, processevent);
            com.zenlalio.android.coolmap.stats.RouteManager.notifyProcessEvent(i, processevent);
            break;

        case 2:
            com.zenlalio.android.coolmap.stats.MapManager.notifyProcessEvent(i, processevent);
            com.zenlalio.android.coolmap.stats.RouteManager.notifyProcessEvent(i, processevent);
            break;

        case 3:
            com.zenlalio.android.coolmap.stats.MapManager.notifyProcessEvent(i, processevent);
            com.zenlalio.android.coolmap.stats.RouteManager.notifyProcessEvent(i, processevent);
            break;

        case 4:
            com.zenlalio.android.coolmap.stats.MapManager.notifyProcessEvent(i, processevent);
            com.zenlalio.android.coolmap.stats.RouteManager.notifyProcessEvent(i, processevent);
            break;

        case 5:
            com.zenlalio.android.coolmap.stats.MapManager.notifyProcessEvent(i, processevent);
            com.zenlalio.android.coolmap.stats.RouteManager.notifyProcessEvent(i, processevent);
            break;

        case 6:
            com.zenlalio.android.coolmap.stats.MapManager.notifyProcessEvent(i, processevent);
            com.zenlalio.android.coolmap.stats.RouteManager.notifyProcessEvent(i, processevent);
            break;

        case 7:
            com.zenlalio.android.coolmap.stats.MapManager.notifyNaviEvent(i, processevent);
            break;

        case 8:
            com.zenlalio.android.coolmap.stats.MapManager.notifyNaviEvent(i, processevent);
            break;

        case 9:
            com.zenlalio.android.coolmap.stats.MapManager.notifyNaviEvent(i, processevent);
            break;

        case 10:
            com.zenlalio.android.coolmap.stats.MapManager.notifyProcessEvent(i, processevent);
            com.zenlalio.android.coolmap.stats.RouteManager.notifyProcessEvent(i, processevent);
            break;

        case 11:
            com.zenlalio.android.coolmap.stats.MapManager.notifyProcessEvent(i, processevent);
            com.zenlalio.android.coolmap.stats.RouteManager.notifyProcessEvent(i, processevent);
            break;

        case 12:
            com.zenlalio.android.coolmap.stats.MapManager.notifyNaviEvent(i, processevent);
            break;

        case 13:
            com.zenlalio.android.coolmap.stats.MapManager.notifyNaviEvent(i, processevent);
            break;

        case 14:
            com.zenlalio.android.coolmap.stats.MapManager.notifyNaviEvent(i, processevent);
            break;

        // A new engine code needs its own case here; otherwise it is dropped after logging, since
        // the switch has no default.
        case 15:
            com.zenlalio.android.coolmap.stats.MapManager.notifyNaviEvent(i, processevent);
            break;
        }
    }
}
