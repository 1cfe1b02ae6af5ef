/*
 * Turns map gestures into actions that depend on the map state in appConfig. A long press posts
 * the touched geographic point to the bridge handler as message 23. A single tap either sets the
 * map centre and returns to state 0 (from state 2) or, in state 0, opens the "my point" popup when
 * it lands near the car. A scroll posts message 106 to the main map handler and reports the
 * gesture to MapManager.
 */
package com.zenlalio.android.coolmap;

import android.graphics.Point;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ellaza.android.api.search.object.PoiObject;
import com.ellaza.android.maps.GeoPoint;
import com.zenlalio.android.coolmap.net.DeviceUtils;

class MapGestureListener2 extends GestureDetector.SimpleOnGestureListener {
    final MapViewActivity mapActivity;
    
    MapGestureListener2(MapViewActivity mapviewactivity) {
        super();
        mapActivity = mapviewactivity;
    }

    @Override
    public void onLongPress(MotionEvent motionevent) {
        Log.d("CP_Coolmap", "onLongPress");
        mapActivity.bridge.removeMessages(23);
        Message message = mapActivity.bridge.obtainMessage();
        message.what = 23;
        // The receiver of 23 casts msg.obj to a GeoPoint and divides its E6 values by 10 to build
        // the popup.
        message.obj = (Object) mapActivity.mapView.getProjection().fromPixels((int) motionevent.getX(),
            (int) motionevent.getY());
        mapActivity.bridge.sendMessage(message);
        super.onLongPress(motionevent);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionevent) {
        Log.d("CP_Coolmap", "onSingleTapUp");
        boolean b = false;
        if (mapActivity.appConfig.getMapState() == 2) {
            GeoPoint geopoint = mapActivity.mapView.getProjection().fromPixels((int) motionevent.getX(),
                (int) motionevent.getY());
            // The tapped point is converted from micro-degrees to degrees before it becomes the
            // centre; setting b consumes the tap.
            mapActivity.poiManager.setMapCenter2(DeviceUtils.fromMicroDegrees(geopoint.getLatitudeE6()),
                DeviceUtils.fromMicroDegrees(geopoint.getLongitudeE6()));
            mapActivity.appConfig.setMapState(0);
            b = true;
        }
        else if (mapActivity.appConfig.getMapState() == 0) {
            int x = (int) motionevent.getX();
            int y = (int) motionevent.getY();
            Point point = mapActivity.naviController.getCarPoint();
            Point point1 = new Point();
            PoiObject poiObject = new PoiObject();
            // The car point is scaled by 10 into the GeoPoint, with y as latitude and x as
            // longitude; the popup below uses the unscaled values.
            mapActivity.mapView.getProjection().toPixels(new GeoPoint(point.y * 10, point.x * 10), point1);
            int iDelX = x - point1.x;
            int iDelY = y - point1.y;
            // The hit box is 39 by 39 pixels around the car's screen position: a tap at x 110 with
            // the car at x 100 gives iDelX 10 and opens the popup, while a tap at x 120 gives 20
            // and does not.
            if (iDelX > -20 && iDelX < 20  && iDelY > -20 && iDelY < 20 )
            {
                String str = mapActivity.getString(R.string.my_point);
                poiObject.setLat(point.y);
                poiObject.setLon(point.x);
                poiObject.setName(str);
                mapActivity.showPoiPopup(mapActivity.mapView, poiObject, mapActivity.projection);
            }
        }
        // A handled state-2 tap returns true; otherwise the base class decides.
        return b || super.onSingleTapUp(motionevent);
    }

    @Override
    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        if (MainMapExActivity.getInstance() != null) {
            (MainMapExActivity.getInstance()).mainHandler.removeMessages(106);
            Message message = (MainMapExActivity.getInstance()).mainHandler.obtainMessage();
            message.what = 106;
            (MainMapExActivity.getInstance()).mainHandler.sendMessage(message);
        }
        com.zenlalio.android.coolmap.stats.MapManager.notifyTouchGesture(motionevent, motionevent1, f, f1);
        return super.onScroll(motionevent, motionevent1, f, f1);
    }
}
