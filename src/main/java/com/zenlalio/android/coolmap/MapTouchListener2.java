/*
 * Touch listener that sets map operation type 1 on the navigation controller while the map is in
 * state 0 and feeds every event to the gesture detector. Returning false leaves the event
 * unconsumed.
 */
package com.zenlalio.android.coolmap;

import android.view.MotionEvent;
import android.view.View;

class MapTouchListener2 implements View.OnTouchListener {
    final MapViewActivity mapActivity;
    
    MapTouchListener2(MapViewActivity mapviewactivity) {
        mapActivity = mapviewactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (mapActivity.appConfig.getMapState() == 0) {
            mapActivity.naviController.setMapOperationType(1);
        }
        mapActivity.gestureDetector.onTouchEvent(event);
        return false;
    }
}
