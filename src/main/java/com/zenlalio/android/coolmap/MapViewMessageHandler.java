/*
 * Handler for the map activity that dispatches on msg.what to route, overlay, popup and search
 * actions. Codes 23 and 191 match those posted to mapActivity.bridge by the gesture listener and
 * by the address lookup task, which fills lastQuery, lastSource, lastLat and lastLon before
 * posting. Codes not listed do nothing here, and every message is passed on to super.handleMessage
 * at the end.
 */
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

public class MapViewMessageHandler extends Handler {
    final MapViewActivity mapActivity;

    public MapViewMessageHandler(MapViewActivity mapviewactivity) {
        super();
        mapActivity = mapviewactivity;
    }

    public void handleMessage(Message msg) {
        PoiObject poi;
        PoiObject[] pois;
        int flag;
        switch (msg.what)
        {
        case 94: 
            RouteManager.resetProcessListener();
            break;
            
        case 102: 
            mapActivity.removeMapOverlay();
            break;
            
        case 2: 
            mapActivity.initNavigation();
            break;
            
        case 57: 
            // The main route is kept in pendingRouteInfo and centred on. A toast then reports
            // whether GPS is off or navigation is not running, but real guidance starts and state
            // 128 is set in every case.
            mapActivity.pendingRouteInfo = mapActivity.routeManager.getMainRouteInfo();
            mapActivity.routeManager.centerOnRoute(mapActivity.pendingRouteInfo);
            if(!Settings.Secure.isLocationProviderEnabled(mapActivity.getContentResolver(), "gps"))
                Toast.makeText(mapActivity, mapActivity.getString(R.string.open_location_service), Toast.LENGTH_LONG).show();
            else
            if(!mapActivity.appConfig.getNavigating())
                Toast.makeText(mapActivity, mapActivity.getString(R.string.realguide_fail), Toast.LENGTH_LONG).show();
            if(mapActivity.poiManager != null)
            {
                mapActivity.poiManager.startRealGuide();
                (MainMapExActivity.getInstance()).invalidateRealLayout();
            }
            mapActivity.appConfig.setMapState(128);
            break;
            
        case 191: 
            Log.d("CP_Coolmap", (new StringBuilder())
                    .append("MapViewActivity: keywordNearSearch(name, city, lat, lon): ").append(mapActivity.lastQuery).append(", ")
                    .append(mapActivity.lastSource).append(", ").append(mapActivity.lastLat).append(", ").append(mapActivity.lastLon).toString());
            // Degrees are scaled by 100000 and truncated to int, so a latitude of 39.91234 is sent
            // as 3991234.
            mapActivity.locationManager.searchPoiNearBy(mapActivity.lastQuery, mapActivity.lastSource, 200,
                    (int) (mapActivity.lastLat * 100000D), (int) (mapActivity.lastLon * 100000D), 1,
                    5);
            break;
            
        case 23: 
            if(mapActivity.appConfig.getMapState() == 0)
            {
                poi = new PoiObject();
                GeoPoint geopoint = (GeoPoint)msg.obj;
                String s = mapActivity.getString(R.string.map_point);
                // Dividing the E6 values by 10 gives the same 1e-5 degree units, so a latitudeE6
                // of 39912345 becomes 3991234.
                poi.setLat(geopoint.getLatitudeE6() / 10);
                poi.setLon(geopoint.getLongitudeE6() / 10);
                poi.setName(s);
                mapActivity.showPoiPopup(mapActivity.mapView, poi, mapActivity.projection);
            }
            break;
            
        case 101: 

            pois = (new PoiDao(mapActivity)).getFavorites();
            // Favourites replace the overlays only when no search keyword is set; getKeyword must
            // not return null here.
            if(mapActivity.appConfig.getKeyword().equals(""))
            {
                mapActivity.removePoiOverlay();
                mapActivity.removeAllOverlays();
                mapActivity.showMapPois(pois);
            }
            break;
            
        case 107: 
            // arg1 indexes the POI array chosen by the map key: search results, saved favourites,
            // or the single end POI, which ignores the index.
            flag = msg.arg1;
            // With no map key set, nothing is shown.
            if(mapActivity.appConfig.getMapKey() == null)
            break;
            
            PoiObject apoi[];
            if(mapActivity.appConfig.getMapKey().equals("search_to_map"))
            {
                pois = mapActivity.appConfig.getPoiArray();
                // Popups appear only once a projection exists and the map is in state 0.
                if(mapActivity.projection != null && mapActivity.appConfig.getMapState() == 0)
                    mapActivity.showPoiPopup(mapActivity.mapView, pois[flag], mapActivity.projection);
                
            } else
            if(mapActivity.appConfig.getMapKey().equals("map_to_map"))
            {
                apoi = (new PoiDao(mapActivity)).getFavorites();
                if(mapActivity.projection != null && mapActivity.appConfig.getMapState() == 0)
                    mapActivity.showPoiPopup(mapActivity.mapView, apoi[flag], mapActivity.projection);
                
            } else
                if(mapActivity.appConfig.getMapKey().equals("ex_to_map"))
                {
                PoiObject poiobject = mapActivity.appConfig.getEndPoi();
                if(mapActivity.projection != null && mapActivity.appConfig.getMapState() == 0)
                    mapActivity.showPoiPopup(mapActivity.mapView, poiobject, mapActivity.projection);
                
            }
            break;
        default:
            break;
        }
        super.handleMessage(msg);
    }
}
