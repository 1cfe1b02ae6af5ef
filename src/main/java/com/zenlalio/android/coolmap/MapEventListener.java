/*
 * Bridges map and navigation-engine callbacks to MainMapExActivity. Zoom, speed, navi data and
 * touch gestures become main-handler messages 19, 21, 22 and 20. Each callback first removes any
 * pending message with the same code, so only the newest is queued. Navi events 0, 9, 12 and 14
 * act on the activity directly. A center change becomes a named RoutePt, stored as the start or
 * end point by the data pool's page size, and the routing or navi screen may then open depending
 * on the stored bus line name.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import com.ellaza.android.naviengine.NaviData;
import com.ellaza.android.naviengine.ProcessEvent;
import com.zenlalio.android.coolmap.data.RoutePt;
import com.zenlalio.android.coolmap.net.DeviceUtils;

/**
 * map event listener.
 */
class MapEventListener implements com.zenlalio.android.coolmap.stats.MapEventListener {
    /**
     * Activity whose handler, data pool, dialogs and controllers each callback uses; it is set
     * once in the constructor.
     */
    final MainMapExActivity mainActivity;

    MapEventListener(final MainMapExActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onZoomChanged(final int newLevel) {
        // The message carries only code 19, not newLevel, so the handler must get the zoom level
        // itself.
        mainActivity.mainHandler.removeMessages(19);
        Message msg = mainActivity.mainHandler.obtainMessage();
        msg.what = 19;
        mainActivity.mainHandler.sendMessage(msg);
    }

    @Override
    public void onSpeedChanged(final float newSpeed) {
        mainActivity.mainHandler.removeMessages(21);
        Message msg = mainActivity.mainHandler.obtainMessage();
        msg.what = 21;
        // The speed is boxed into obj, so the handler receives the value from the moment of the
        // callback.
        msg.obj = Float.valueOf(newSpeed);
        mainActivity.mainHandler.sendMessage(msg);
    }

    @Override
    public void onMapLockState(final boolean isLock) {
    }

    @Override
    public void onNaviProcessEvent(final int eventCode,
            final ProcessEvent data) {
        Log.d("CP_Coolmap", "MainMapExActivity, onRouteEvent, code = "
                + eventCode);

        switch (eventCode) {
        }
    }

    @Override
    public void onNaviEvent(final int eventCode, final ProcessEvent data) {
        Log.d("CP_Coolmap", "MainMapExActivity, onNaviEvent, code = "
                + eventCode);

        switch (eventCode) {
        case 0:
            // Event 0 stops simulated guidance.
            mainActivity.stopSimulateGuide();
            break;

        case 9:
            // show progress dialog
            mainActivity.progressDialog.show();
            // Event 9 shows the progress dialog and then locks the map and zoom.
            mainActivity.mapController.setMapLockAndZoom(true);
            break;

        case 12:
            // Event 12 only refreshes the fix button icon.
            mainActivity.refreshFixButtonIcon();
            break;

        case 14:
            // Event 14 sets map state 64, which makes the fix-layer button skip its animation,
            // then refreshes the simulate layout and marks the notice as handled.
            mainActivity.dataPool.setMapState(64);
            mainActivity.invalidateSimulateLayout();
            mainActivity.flagNoticeHandled = true;
            break;

        default:
            break;
        }
    }

    @Override
    public void onNaviData(final NaviData data) {

        mainActivity.mainHandler.removeMessages(22);
        Message msg = mainActivity.mainHandler.obtainMessage();
        msg.what = 22;
        // The NaviData object is passed in obj, and any earlier unprocessed data message is
        // dropped by the removal above.
        msg.obj = data;
        mainActivity.mainHandler.sendMessage(msg);
    }

    @Override
    public void onCenterChanged(final double newLatitude,
            final double newLongitude) {
        Log.d("CP_Coolmap", "MainMapExActivity, onSetNaviPoint");

        RoutePt rpt = new RoutePt();
        rpt.setName(mainActivity.getString(R.string.map_point));
        // Both coordinates are converted with DeviceUtils.toCoordinate5 into the integer form
        // RoutePt stores; the click listener uses fromCoordinate5 for the reverse.
        rpt.setLat(DeviceUtils.toCoordinate5(newLatitude));
        rpt.setLon(DeviceUtils.toCoordinate5(newLongitude));

        // Page size 0 stores the start point and 1 the end point. Other values store nothing, but
        // the screen check below still runs.
        switch (mainActivity.dataPool.getPageSize()) {
        case 0:
            mainActivity.dataPool.setStartPt(rpt);
            break;
        case 1:
            mainActivity.dataPool.setEndPt(rpt);
            break;
        default:
            break;
        }

        // The bus line name is compared with intent action strings, and only a matching value
        // launches the routing or navi screen.
        if (mainActivity.dataPool.getBusLineName().equals(
                "yulong.intent.action.ROUTING")) {
            // start routing activity
            Intent intent = new Intent("yulong.intent.action.ROUTING");
            mainActivity.startActivity(intent);
        } else if (mainActivity.dataPool.getBusLineName().equals(
                "yulong.intent.action.NAVI")) {
            Intent intent = new Intent("yulong.intent.action.NAVI");
            mainActivity.startActivity(intent);
        }
    }

    @Override
    public void onTouchGesture(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        mainActivity.mainHandler.removeMessages(20);
        Message msg = mainActivity.mainHandler.obtainMessage();
        msg.what = 20;
        // Only the car heading travels in arg1; the gesture events and velocities are not
        // forwarded.
        msg.arg1 = mainActivity.mapController.getCarHeading();
        mainActivity.mainHandler.sendMessage(msg);
    }
}
