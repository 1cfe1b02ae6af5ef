/*
 * Reacts to map view load events. After initialization it syncs zoom, traffic and night mode from
 * settings and schedules TrafficInitTask. An annotation click copies the selected popup item into
 * the activity's return fields before asking the route handler to show it. When no address is
 * known yet, GeocodeRunnable fills in a place name on a background thread.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;
import android.util.Log;

import com.ellaza.android.maps.GeoPoint;
import com.ellaza.android.maps.MapViewBase;
import com.zenlalio.android.coolmap.stats.AppSettings;

import java.util.Timer;

/*
 *地图标注点击
 */
class MapLoadListener implements MapViewBase.OnLoadListener {
    final MainMapExActivity activity;

    MapLoadListener(MainMapExActivity mainmapexactivity)
    {
        activity = mainmapexactivity;
    }

    @Override
    public void onAnnotationClicked(String s, int i, int j, int k)
    {
        boolean isPopupEnabled = activity.dataPool.getDrivingMode();
        // Nothing happens unless the data pool's driving-mode flag is set and the popup overlay
        // holds at least one item.
        if(isPopupEnabled && activity.overlayPopup.size() != 0) {
            Log.d("CP_Coolmap", (new StringBuilder()).append("Title: ").append(activity.overlayPopup.getCurrentItem().getTitle()).append(", Snippet: ").append(activity.overlayPopup.getCurrentItem().getSnippet()).toString());

            String tempName = activity.overlayPopup.getCurrentItem().getTitle();
            GeoPoint poiPosition = activity.overlayPopup.getCurrentItem().getPoint();   
            double lat = poiPosition.getLatitudeE6();
			double lon = poiPosition.getLongitudeE6();

			// The E6 integers are converted to degrees; the casts back to int are exact because
			// the values came from int getters.
			lat = com.zenlalio.android.coolmap.net.DeviceUtils.fromMicroDegrees((int)lat);
			lon = com.zenlalio.android.coolmap.net.DeviceUtils.fromMicroDegrees((int)lon);
			
            // The overlay is cleaned only after its current item's title and point have been read,
            // and postInvalidate asks for a redraw from any thread.
            activity.overlayPopup.clean();
            activity.naviMapView.postInvalidate();
            
            activity.returnName = tempName;	
            activity.returnLat = lat;
            activity.returnLon = lon;
            
            // With no address yet, code 193 is posted and a geocode thread is started, which later
            // posts 191. With an address, code 192 is posted instead.
            if (activity.returnAddress == null) {
                activity.routeHandler.removeMessages(193);
                Message poiOverlayMsg = activity.routeHandler.obtainMessage();
                poiOverlayMsg.what = 193;
                activity.routeHandler.sendMessage(poiOverlayMsg);
                (new Thread(new GeocodeRunnable(this))).start();
            } else {
                activity.routeHandler.removeMessages(192);
                Message poiOverlayMsg = activity.routeHandler.obtainMessage();
                poiOverlayMsg.what = 192;
                activity.routeHandler.sendMessage(poiOverlayMsg);
            }
        }
    }

    @Override
    public void onCanCoverCenter(boolean flag)
    {
    }

    // mapbar map initialized
    @Override
    public void onInitialized(boolean flag)
    {
    	// 延迟触发message
        (new Timer()).schedule(new TrafficInitTask(this), 500L);
                
        // The initial zoom level is passed to MapManager in the same way MapAttrsChangeListener
        // passes changes.
        int zoomLevel = activity.naviMapView.getZoomLevel();        
        com.zenlalio.android.coolmap.stats.MapManager.setZoomLevel(zoomLevel);
        
        AppSettings settings = CoolmapApplication.getInstance().getDataManager();
        activity.naviMapView.setTraffic(settings.isShowTmc());
        activity.naviMapView.enableNightMode(settings.isNightMode());
    }
}
