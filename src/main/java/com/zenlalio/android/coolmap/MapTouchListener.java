/*
 * Feeds every touch on the map to the activity's gesture detector, first setting map operation
 * type 1 when map state is 0.
 */
package com.zenlalio.android.coolmap;

import android.view.MotionEvent;
import android.view.View;

/*
 * 地图触屏监听器
 */
class MapTouchListener implements android.view.View.OnTouchListener {
    final MainMapExActivity activity;

    MapTouchListener(MainMapExActivity mainmapexactivity)
    {
        activity = mainmapexactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        if(activity.dataPool.getMapState() == 0)
            activity.naviController.setMapOperationType(1);
        activity.gestureDetector.onTouchEvent(motionevent);
        // Returning false leaves the event unconsumed, so the view still handles it itself.
        return false;
    }
}
