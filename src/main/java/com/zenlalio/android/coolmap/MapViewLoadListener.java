/*
 * Reacts to map view load events. On initialization it schedules a one-shot DelayedMapRefreshTask
 * 500 ms later and applies the stored zoom, traffic and night-mode settings. When an annotation is
 * clicked in driving mode, it copies the current popup item's title and position into lastQuery,
 * lastLat and lastLon. It then either returns the result at once, if an address is already known,
 * or shows progress and starts an AddressLookupTask thread, which leads through message 191 to a
 * nearby search.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.ellaza.android.maps.GeoPoint;
import com.ellaza.android.maps.MapViewBase;
import com.zenlalio.android.coolmap.stats.AppSettings;
import com.zenlalio.android.coolmap.net.DeviceUtils;

import java.util.Timer;

class MapViewLoadListener implements MapViewBase.OnLoadListener {
    final MapViewActivity mapActivity;
    
    MapViewLoadListener(MapViewActivity mapviewactivity) {
        mapActivity = mapviewactivity;
    }

    @Override
    public void onInitialized(boolean b) {
        // A new Timer is created on each initialization; its task only posts a message, so the UI
        // work runs on the handler's thread.
        new Timer().schedule(new DelayedMapRefreshTask(this), 500L);
        com.zenlalio.android.coolmap.stats.MapManager.setZoomLevel(mapActivity.mapView.getZoomLevel());
        AppSettings appsettings = CoolmapApplication.getInstance().getDataManager();
        mapActivity.mapView.setTraffic(appsettings.isShowTmc());
        mapActivity.mapView.enableNightMode(appsettings.isNightMode());
    }

    @Override
    public void onCanCoverCenter(boolean b) {}

    @Override
    public void onAnnotationClicked(String s, int i, int j, int k) {
        // Nothing happens outside driving mode or when the popup overlay is empty, so
        // getCurrentItem is only reached when at least one item exists.
        if (mapActivity.appConfig.getDrivingMode() && mapActivity.popOverlay.size() != 0) {
            Log.d("CP_Coolmap", "Title: " + mapActivity.popOverlay.getCurrentItem().getTitle() + ", Snippet: "
                    + mapActivity.popOverlay.getCurrentItem().getSnippet());
            String strTitle = mapActivity.popOverlay.getCurrentItem().getTitle();
            GeoPoint geoPoint = mapActivity.popOverlay.getCurrentItem().getPoint();
            double latitude = DeviceUtils.fromMicroDegrees(geoPoint.getLatitudeE6());
            double longitude = DeviceUtils.fromMicroDegrees(geoPoint.getLongitudeE6());
            // The title and point are read before clean() clears the overlay.
            mapActivity.popOverlay.clean();
            mapActivity.mapView.postInvalidate();
            mapActivity.lastQuery = strTitle;
            mapActivity.lastLat = latitude;
            mapActivity.lastLon = longitude;
            // A null popAddress means no address is known for this point yet. Progress message
            // arg1 0 makes SearchProgressHandler show the searching toolbar, and the lookup thread
            // carries the chain on.
            if (mapActivity.popAddress == null) {
                if (null != mapActivity.progressHandler) {
                    Message message = mapActivity.progressHandler.obtainMessage();
                    message.arg1 = 0;
                    mapActivity.progressHandler.sendMessage(message);
                }
                (new Thread(new AddressLookupTask(this))).start();
            } else
            {
                // With an address already known, the result goes back at once with code -1, the
                // value of Activity.RESULT_OK, carrying name, address, latitude and longitude.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("name", mapActivity.lastQuery);
                bundle.putString("address", mapActivity.popAddress);
                bundle.putDouble("latitude", mapActivity.lastLat);
                bundle.putDouble("longitude", mapActivity.lastLon);
                intent.putExtras(bundle);
                MapExActivity.getInstance().setResultAndFinish(-1, intent);
                Log.d("CP_Coolmap", "MapViewActivity: setResultEx(name, address, lat, lon): " + mapActivity.lastQuery + ", "
                        + mapActivity.popAddress + ", " + mapActivity.lastLat + ", " + mapActivity.lastLon);
            }
        }
    }
    
   
}
