/*
 * Turns gestures on the navigation map into actions. A long press posts the pressed geo point to
 * the route handler. A single tap either recentres the map or opens a "my point" popup near the
 * car. A scroll posts message 106 and forwards the gesture to MapManager. Tap handling depends on
 * the data pool's map state, 2 or 0, and state 2 is reset to 0 after one tap.
 */
package com.zenlalio.android.coolmap;

import android.graphics.Point;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import com.ellaza.android.api.search.object.PoiObject;
import com.ellaza.android.maps.GeoPoint;

/*
 * 地图手势探测监听器
 */
class MapGestureListener extends
        android.view.GestureDetector.SimpleOnGestureListener {
    final MainMapExActivity activity;

    MapGestureListener(MainMapExActivity mainmapexactivity) {
        activity = mainmapexactivity;
    }

    @Override
    public void onLongPress(MotionEvent motionevent) {
        Log.d("CP_Coolmap", (new StringBuilder()).append("onLongPress").toString());
        activity.routeHandler.removeMessages(23);
        Message msg = activity.routeHandler.obtainMessage();
        msg.what = 23;
        // The pixel position is converted to a GeoPoint with the current projection and carried as
        // msg.obj with code 23.
        msg.obj = activity.naviMapView.getProjection().fromPixels(
        		(int) motionevent.getX(), (int) motionevent.getY());
        activity.routeHandler.sendMessage(msg);
        super.onLongPress(motionevent);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionevent) {
        GeoPoint tapPt;
        int x, y;
        Log.d("CP_Coolmap", (new StringBuilder()).append("onSingleTapUp").toString());
        // In map state 2 the tapped point becomes the new centre, converted from E6 integers to
        // degrees, and the state drops to 0. Returning true consumes the tap.
        if (activity.dataPool.getMapState() == 2) {
            tapPt = activity.naviMapView.getProjection().fromPixels(
            		(int) motionevent.getX(), (int) motionevent.getY());
            com.zenlalio.android.coolmap.stats.MapManager.notifyCenterChanged(com.zenlalio.android.coolmap.net.DeviceUtils.fromMicroDegrees(tapPt.getLatitudeE6()), com.zenlalio.android.coolmap.net.DeviceUtils.fromMicroDegrees(tapPt.getLongitudeE6()));
            activity.dataPool.setMapState(0);
            
            return true;
        } else {         	
            if (activity.dataPool.getMapState() == 0
                    && activity.mainRightLayout.getX() == (float) 0) {
                x = (int) motionevent.getX();
                y = (int) motionevent.getY();
                Point p = activity.naviController.getCarPoint();
                Point tempPixels = new Point();                         
                PoiObject carPOI = new PoiObject();                
                
                // The car point's y and x are multiplied by 10 to form the GeoPoint's latitude and
                // longitude E6 values, while the popup POI below receives them unscaled.
                activity.naviMapView.getProjection().toPixels(
                		new GeoPoint(p.y * 10, p.x * 10), tempPixels);               
                int offset_x = x - tempPixels.x;
                int offset_y = y - tempPixels.y;
                
                // Bounds are exclusive: a tap at (110, 205) with the car drawn at (100, 200) gives
                // offsets 10 and 5 and opens the popup, while an offset of exactly 20 or -20 does
                // not.
                if (offset_x > -20 && offset_x < 20
                		&& offset_y > -20 && offset_y < 20) {    
                    String tempName = activity.getString(R.string.my_point);
                  
                    // 设置item的经纬度
                    carPOI.setLat(p.y);
                    carPOI.setLon(p.x);                   
                            
                    carPOI.setName(tempName);                   	
                    activity.showPoiPopup(activity.naviMapView, carPOI, activity.projection);                   	
                }        
                
            }
            return super.onSingleTapUp(motionevent);
        }
    }

    @Override
    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1,
            float f, float f1) {
        activity.mainHandler.removeMessages(106);
        Message msg = activity.mainHandler.obtainMessage();
        msg.what = 106;
        activity.mainHandler.sendMessage(msg);
        com.zenlalio.android.coolmap.stats.MapManager.notifyTouchGesture(motionevent, motionevent1, f, f1);
        return super.onScroll(motionevent, motionevent1, f, f1);
    }
}
