package com.zenlalio.android.coolmap;

import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.ellaza.android.api.search.object.PoiObject;
import com.ellaza.android.maps.GeoPoint;
import com.zenlalio.android.coolmap.stats.PoiDao;
import com.zenlalio.android.coolmap.stats.RouteManager;

/**
 * Dispatches the activity's internal messages by their what code. super.handleMessage runs after
 * every case.
 */
public class MapViewMessageHandler extends Handler {
    final MapViewActivity mapActivity;

    public MapViewMessageHandler(MapViewActivity mapviewactivity) {
        super();
        mapActivity = mapviewactivity;
    }

    public void handleMessage(Message paramMessage) {
        PoiObject poi;
        PoiObject[] pois;
        int flag;
        switch (paramMessage.what)
        {
        case 94: 
            RouteManager.resetProcessListener();
            break;
            
        case 102: 
            mapActivity.clearWalkOverlay();
            break;
            
        case 2: 
            mapActivity.initNaviController();
            break;
            
        // Route complete: stores the main route and centres the map on it. If GPS is off, a long
        // toast says so. If GPS is on but navigation is disabled, a different long toast is shown.
        case 57: 
            mapActivity.mainRouteInfo = mapActivity.routeManager.getMainRouteInfo();
            mapActivity.routeManager.centerOnRoute(mapActivity.mainRouteInfo);
            if(!Settings.Secure.isLocationProviderEnabled(mapActivity.getContentResolver(), "gps"))
                Toast.makeText(mapActivity, mapActivity.getString(R.string.open_location_service), 1).show();
            else
            if(!mapActivity.settings.isNaviEnabled())
                Toast.makeText(mapActivity, mapActivity.getString(R.string.realguide_fail), 1).show();
            // Real guidance starts whenever mapManager exists, even after one of the warnings
            // above.
            if(mapActivity.mapManager != null)
            {
                mapActivity.mapManager.startRealGuide();
                (MainMapExActivity.getInstance()).invalidateRealLayout();
            }
            // Flag 128 is set in every case.
            mapActivity.settings.setFlags(128);
            break;
            
        case 191: 
            Log.d("CP_Coolmap", (new StringBuilder())
                    .append("MapViewActivity: keywordNearSearch(name, city, lat, lon): ").append(mapActivity.returnName).append(", ")
                    .append(mapActivity.city).append(", ").append(mapActivity.returnLat).append(", ").append(mapActivity.returnLon).toString());
            // Degrees become 1/100000-degree integers; 39.9 becomes 3990000. The fractional part
            // beyond five decimals is truncated by the cast.
            mapActivity.searchManager.keywordNearSearch(mapActivity.returnName, mapActivity.city, 200,
                    (int) (mapActivity.returnLat * 100000D), (int) (mapActivity.returnLon * 100000D), 1,
                    5);
            break;
            
        // Only map mode 0 shows long-press points.
        case 23: 
            if(mapActivity.settings.getMapMode() == 0)
            {
                poi = new PoiObject();
                GeoPoint geopoint = (GeoPoint)paramMessage.obj;
                String s = mapActivity.getString(R.string.map_point);
                // E6 divided by 10 gives 1/100000-degree units; 39900000 becomes 3990000.
                poi.setLat(geopoint.getLatitudeE6() / 10);
                poi.setLon(geopoint.getLongitudeE6() / 10);
                poi.setName(s);
                mapActivity.showPoi(mapActivity.mapView, poi, mapActivity.poiLayer);
            }
            break;
            
        case 101: 

            // Favorites are loaded first but only shown when no search keyword is set.
            pois = (new PoiDao(mapActivity)).getFavorites();
            if(mapActivity.settings.getKeyword().equals(""))
            {
                mapActivity.clearPoiOverlay();
                mapActivity.clearAllOverlays();
                mapActivity.showPoiList(pois);
            }
            break;
            
        case 107: 
            // arg1 must be a valid index into whichever list the search type selects.
            flag = paramMessage.arg1;
            // With no search type set the message is ignored.
            if(mapActivity.settings.getSearchType() == null)
            break;
            
            PoiObject apoi[];
            if(mapActivity.settings.getSearchType().equals("search_to_map"))
            {
                pois = mapActivity.settings.getSearchResults();
                if(mapActivity.poiLayer != null && mapActivity.settings.getMapMode() == 0)
                    mapActivity.showPoi(mapActivity.mapView, pois[flag], mapActivity.poiLayer);
                
            } else
            if(mapActivity.settings.getSearchType().equals("map_to_map"))
            {
                apoi = (new PoiDao(mapActivity)).getFavorites();
                if(mapActivity.poiLayer != null && mapActivity.settings.getMapMode() == 0)
                    mapActivity.showPoi(mapActivity.mapView, apoi[flag], mapActivity.poiLayer);
                
            } else
                if(mapActivity.settings.getSearchType().equals("ex_to_map"))
                {
                PoiObject poiobject = mapActivity.settings.getExternalPoi();
                if(mapActivity.poiLayer != null && mapActivity.settings.getMapMode() == 0)
                    mapActivity.showPoi(mapActivity.mapView, poiobject, mapActivity.poiLayer);
                
            }
            break;
        default:
            break;
        }
        super.handleMessage(paramMessage);
    }
}
