/*
 * Dispatches clicks on the main map screen by view id to the shared MainMapExActivity, reading and
 * writing its fields directly. The route buttons clear the old route line, fetch and draw one
 * route and record the choice in lastIndex. The simulate and real-guide buttons then use lastIndex
 * either to start guidance on a new thread or to call routeFromTo. The fix-layer button runs
 * between beginFixLayer and endFixLayer and may schedule a 20-second layer-reset timer task. The
 * point-left and point-right buttons step routeIndex through the start or end route's segment
 * list, centering the map and showing a popup at each segment.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ellaza.android.maps.GeoPoint;
import com.ellaza.android.search.route.RouteObject;
import com.zenlalio.android.coolmap.net.DeviceUtils;
import com.zenlalio.android.coolmap.stats.MapManager;


/**
 * click listener of the main map screen.
 */
class MainMapExClickListener implements View.OnClickListener {
    /**
     * Activity whose views, controllers, data pool and route fields every case operates on; it is
     * set once in the constructor.
     */
    final MainMapExActivity mainActivity;

    MainMapExClickListener(final MainMapExActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
        case R.id.fastest:
            // The old line and route info are removed before the new route is fetched, so only the
            // chosen route is drawn. If the getter returns null, the map is left with no route
            // line.
            mainActivity.clearRouteLine(mainActivity.overlayList);
            mainActivity.naviController.removeRouteInfo();
            // get fastest route
            mainActivity.currentRouteInfo = mainActivity.routeController.getAltRouteInfo2();
            // draw the route lines
            if (null != mainActivity.currentRouteInfo) {
                mainActivity.drawRouteLine(mainActivity.currentRouteInfo, mainActivity.overlayList);
            }
            // lastIndex records the choice: 0 fastest, 1 shortest, 4 best, 5 cheapest. It is set
            // even when no route came back. The simulate and real-guide buttons pass it to
            // routeFromTo and treat -1 as no choice yet.
            mainActivity.lastIndex = 0;
            // Only while RoutingActivity exists is its currentIndex set to 10 and the map
            // controller switched to the matching route mode. Otherwise only the drawn line and
            // lastIndex change.
            if (RoutingActivity.getInstance() != null) {
                RoutingActivity.getInstance().currentIndex = 10;
                mainActivity.mapController.startRouteMode0();
            }
            break;
        case R.id.shortest:
            mainActivity.clearRouteLine(mainActivity.overlayList);
            mainActivity.naviController.removeRouteInfo();
            // get shortest route
            mainActivity.currentRouteInfo = mainActivity.routeController.getAltRouteInfo1();
            // draw the route lines
            if (null != mainActivity.currentRouteInfo) {
                mainActivity.drawRouteLine(mainActivity.currentRouteInfo, mainActivity.overlayList);
            }
            // Shortest pairs getAltRouteInfo1 with startRouteMode1. Here, as in each route button,
            // the number stored in lastIndex equals the suffix of the startRouteMode call.
            mainActivity.lastIndex = 1;
            if (RoutingActivity.getInstance() != null) {
                RoutingActivity.getInstance().currentIndex = 10;
                mainActivity.mapController.startRouteMode1();
            }
            break;
        case R.id.best:
            mainActivity.clearRouteLine(mainActivity.overlayList);
            mainActivity.naviController.removeRouteInfo();
            // get best route
            mainActivity.currentRouteInfo = mainActivity.routeController.getMainRouteInfo();
            // draw the route lines
            if (null != mainActivity.currentRouteInfo) {
                mainActivity.drawRouteLine(mainActivity.currentRouteInfo, mainActivity.overlayList);
            }
            // Best uses the main route rather than an alternative, and both lastIndex and the
            // route mode are 4.
            mainActivity.lastIndex = 4;
            if (RoutingActivity.getInstance() != null) {
                RoutingActivity.getInstance().currentIndex = 10;
                mainActivity.mapController.startRouteMode4();
            }
            break;
        case R.id.cheapest:
            mainActivity.clearRouteLine(mainActivity.overlayList);
            mainActivity.naviController.removeRouteInfo();
            // get cheapest route
            mainActivity.currentRouteInfo = mainActivity.routeController.getAltRouteInfo3();
            // draw the route lines
            if (null != mainActivity.currentRouteInfo) {
                mainActivity.drawRouteLine(mainActivity.currentRouteInfo, mainActivity.overlayList);
            }
            // Cheapest pairs getAltRouteInfo3 with lastIndex 5 and startRouteMode5.
            mainActivity.lastIndex = 5;
            if (RoutingActivity.getInstance() != null) {
                RoutingActivity.getInstance().currentIndex = 10;
                mainActivity.mapController.startRouteMode5();
            }
            break;
        case R.id.angle:
            // A null map view or a nonzero operation type resumes the map, and operation type 0
            // pauses it. The angle button is refreshed in both cases.
            if ((mainActivity.getNaviMapView() == null) || (mainActivity.getNaviMapView().getMapOperationType() != 0)) {
                mainActivity.mapController.resumeMap();
            }
            else {
                mainActivity.mapController.pauseMap();
            }
            mainActivity.resetAngleButton();
            break;
        case R.id.voice_control:
            // Clickability is turned off and back on within the same call, because startActivity
            // returns at once.
            mainActivity.voiceControlButton.setClickable(false);
            mainActivity.startActivity(new Intent("yulong.intent.action.VOICE_CONTROL"));
            mainActivity.voiceControlButton.setClickable(true);
            break;
        case R.id.fix_layer:
            // Zoom and fix buttons stay unclickable for the whole fix-layer sequence and are made
            // clickable again after endFixLayer.
            mainActivity.zoomInButton.setClickable(false);
            mainActivity.zoomOutButton.setClickable(false);
            mainActivity.fixLayer.setClickable(false);
            mainActivity.navigationService.beginFixLayer();
            // broadcast current city name
            if ("".equals(mainActivity.dataPool.getCityName()) == false) {
                // The city name travels in a Bundle under CITY_NAME, placed in the intent extra
                // CITY_RESULT. The broadcast is skipped when the name is empty.
                Intent intent = new Intent();
                intent.setAction("yulong.intent.action.MAP_CITYPOSITION_ACTION");
                Bundle bundle = new Bundle();
                bundle.putString("CITY_NAME", mainActivity.dataPool.getCityName());
                intent.putExtra("CITY_RESULT", bundle);
                mainActivity.sendBroadcast(intent);
            }
            // Setting flagShown lets LocationUpdateListener post message 15 on each fix while
            // navigating or holding a valid location.
            mainActivity.flagShown = true;
            if ((mainActivity.getNaviMapView() == null) || (mainActivity.getNaviMapView().getMapOperationType() != 0)) {
                // During simulation or real guidance only the fix button icon is refreshed here
                // (destroyMap), the navi type is kept, and no fix animation starts.
                if (mainActivity.dataPool.getNavigating() || mainActivity.dataPool.getLocationValid()) {
                    mainActivity.mapController.destroyMap();
                }
                else {
                    // Without navigation or a valid location, the progress view, animation and
                    // 20-second reset timer start only when the map state is neither 128 nor 64.
                    // MapEventListener sets 64 on navi event 14, which then skips the animation
                    // here.
                    if ((mainActivity.dataPool.getMapState() != 128)
                            && (mainActivity.dataPool.getMapState() != 64)) {
                        mainActivity.fixProgress.setVisibility(View.VISIBLE);
                        mainActivity.fixButton.setVisibility(View.INVISIBLE);
                        mainActivity.startFixAnimation(); // start animation
                        // This branch schedules LayerResetAltTimerTask. Both task types post
                        // message 109 to the main handler when the timer fires.
                        OneShotTimer.schedule(new LayerResetAltTimerTask(this), 20000);
                    }
                }
            }
            else {
                // This branch cycles the navi type (pauseMap) and refreshes the angle button,
                // where the branch above only refreshes the fix button icon.
                if (mainActivity.dataPool.getNavigating() || mainActivity.dataPool.getLocationValid()) {
                    // Pauses the map and then refreshes the angle button, the same pair of calls
                    // the angle button makes when the operation type is 0.
                    mainActivity.mapController.pauseMap();
                    mainActivity.resetAngleButton();
                }
                else {
                    if ((mainActivity.dataPool.getMapState() != 128)
                            && (mainActivity.dataPool.getMapState() != 64)) {
                        mainActivity.fixProgress.setVisibility(View.VISIBLE);
                        mainActivity.fixButton.setVisibility(View.INVISIBLE);
                        mainActivity.startFixAnimation(); // start animation
                        OneShotTimer.schedule(new LayerResetTimerTask(this), 20000);
                    }
                }
            }
            // Runs on every path through the fix-layer button. The current POI is then cleared
            // before endFixLayer closes the sequence.
            mainActivity.refreshFixButtonIcon();
            mainActivity.dataPool.setCurrentPoi(null, null);
            mainActivity.navigationService.endFixLayer();
            mainActivity.fixLayer.setClickable(true);
            mainActivity.zoomOutButton.setClickable(true);
            mainActivity.zoomInButton.setClickable(true);
            break;
        case R.id.zoom_in:
            mainActivity.zoomInButton.setClickable(false);
            mainActivity.zoomOutButton.setClickable(false);
            mainActivity.fixLayer.setClickable(false);
            // Zoom is bracketed the same way as the fix layer: all three map buttons are
            // unclickable until zoomIn returns.
            mainActivity.mapController.zoomIn();
            mainActivity.fixLayer.setClickable(true);
            mainActivity.zoomOutButton.setClickable(true);
            mainActivity.zoomInButton.setClickable(true);
            break;
        case R.id.zoom_out:
            mainActivity.zoomOutButton.setClickable(false);
            mainActivity.zoomInButton.setClickable(false);
            mainActivity.fixLayer.setClickable(false);
            mainActivity.mapController.zoomOut();
            mainActivity.fixLayer.setClickable(true);
            mainActivity.zoomInButton.setClickable(true);
            mainActivity.zoomOutButton.setClickable(true);
            break;
        case R.id.speed_up:
            mainActivity.speedUpButton.setClickable(false);
            // The new speed is read back from the map controller after the change and copied to
            // MapManager, so both hold the same value.
            mainActivity.mapController.speedUp();
            MapManager.setSimulationSpeed2(mainActivity.mapController.getSimulationSpeed());
            mainActivity.speedUpButton.setClickable(true);
            break;
        case R.id.speed_down:
            mainActivity.speedDownButton.setClickable(false);
            mainActivity.mapController.speedDown();
            MapManager.setSimulationSpeed2(mainActivity.mapController.getSimulationSpeed());
            mainActivity.speedDownButton.setClickable(true);
            break;
        case R.id.BottomButton_simulate:
            // -1 means no route was chosen. In that case the layout switches and simulation starts
            // on a new thread. Otherwise routeFromTo runs with lastIndex2 set to 1, where the
            // real-guide button sets 0.
            if (mainActivity.lastIndex == -1) {
                // The layout is invalidated on the UI thread first. startSimulation2 then runs on
                // a separate thread through RouteTaskRunnable.
                mainActivity.invalidateSimulateLayout();
                new Thread(new RouteTaskRunnable(this)).start();
            }
            else {
                mainActivity.lastIndex2 = 1;
                // routeFromTo receives the stored route choice together with the data pool's
                // current start and end points.
                mainActivity.routeFromTo(mainActivity.lastIndex, mainActivity.dataPool.getStartPt(), mainActivity.dataPool.getEndPt());
            }
            break;
        case R.id.BottomButton_realguide:
            if (mainActivity.lastIndex == -1) {
                // A disabled GPS provider only shows a toast, and the real-guide layout and thread
                // still start.
                if (!(Settings.Secure.isLocationProviderEnabled(mainActivity.getContentResolver(), LocationManager.GPS_PROVIDER))) {
                    Toast.makeText(MainMapExActivity.instance, mainActivity.getString(R.string.open_location_service), Toast.LENGTH_LONG).show();
                }
                if (!(mainActivity.dataPool.getNavigating())) {
                    // mToast is shown only when the data pool is not navigating.
                    mainActivity.mToast.show();
                }
                mainActivity.invalidateRealLayout();
                // RouteAltTaskRunnable calls startRealGuide on the new thread, so this handler
                // returns without waiting for guidance to start.
                new Thread(new RouteAltTaskRunnable(this)).start();
            }
            else {
                mainActivity.lastIndex2 = 0;
                // Same routeFromTo call as the simulate button, but lastIndex2 is set to 0 first.
                mainActivity.routeFromTo(mainActivity.lastIndex, mainActivity.dataPool.getStartPt(), mainActivity.dataPool.getEndPt());
            }
            break;
        case R.id.btn_map_camera:
            mainActivity.cameraButton.setClickable(false);
            mainActivity.startActivity(new Intent("yulong.intent.action.CAMERE_VIEW"));
            mainActivity.cameraButton.setClickable(true);

            break;
        case R.id.btn_map_hud:
            Log.d("CP_Coolmap", "MainMapExActivity: MapHudView startActivity");
            mainActivity.hudButton.setClickable(false);
            mainActivity.startActivity(new Intent("yulong.intent.action.HUD_VIEW"));
            mainActivity.hudButton.setClickable(true);

            break;
        case R.id.map_lead_paper:
            // Storing muse_first as false with a synchronous commit happens before the guide image
            // is hidden and the city map opens.
            mainActivity.mapUseFirstEditor = mainActivity.mapUseFirstPrefs.edit();
            mainActivity.mapUseFirstEditor.putBoolean("muse_first", false);
            mainActivity.mapUseFirstEditor.commit();
            mainActivity.leadPaperImage.setVisibility(View.GONE);
            mainActivity.startActivity(new Intent("yulong.intent.action.CITY_MAP"));
            break;
        case R.id.point_left:
            // Selected index 1 steps through the start route's segments in poiList, 2 through the
            // end route's segments in poiListBackup, and other values ignore the click.
            switch (mainActivity.dataPool.getSelectedIndex()) {
            case 1:
                mainActivity.startRoute = mainActivity.dataPool.getStartRoute();
                mainActivity.poiList = mainActivity.startRoute.getSegInfos();
                int idx;
                // When flagRouteActive is set, the first press shows the current routeIndex
                // without moving and clears the flag, and later presses step back by one. For
                // example, with routeIndex 3 the flag gives 3 and no flag gives 2.
                if (mainActivity.flagRouteActive == true) {
                    idx = mainActivity.routeIndex;
                    mainActivity.flagRouteActive = false;
                } else {
                    idx = mainActivity.routeIndex - 1;
                }
                // The left arrow is disabled at index 0. The right arrow is enabled again whenever
                // idx is below the last index, e.g. 5 segments and idx 3, which is below 4.
                if (idx == 0) {
                    mainActivity.pointLeftIcon.setEnabled(false);
                }
                if (idx < (mainActivity.poiList.size() - 1)) {
                    mainActivity.pointRightIcon.setEnabled(true);
                }
                mainActivity.routeIndex = idx;
                String info = ((RouteObject.SegInfo) mainActivity.poiList.get(idx)).getInfo();
                Point startPt = ((RouteObject.SegInfo) mainActivity.poiList.get(idx)).getActPoint();
                // The action point is converted with DeviceUtils.fromCoordinate5 to center the
                // map, while the popup's GeoPoint takes the raw value times 10, e.g. y 3990000
                // becomes 39900000.
                double lat = DeviceUtils.fromCoordinate5(startPt.y);
                double lon = DeviceUtils.fromCoordinate5(startPt.x);
                mainActivity.mapController.setMapCenter2(lat, lon);
                int lat2 = startPt.y * 10;
                int lon2 = startPt.x * 10;
                GeoPoint pt2 = new GeoPoint(lat2, lon2);
                mainActivity.showReturnPopup(pt2, info);
                break;
            case 2:
                mainActivity.endRoute = mainActivity.dataPool.getEndRoute();
                mainActivity.poiListBackup = mainActivity.endRoute.getSegInfos();
                int idx2;
                // Same flag rule as the start route, applied to routeIndex over the end route's
                // segments.
                if (mainActivity.flagRouteActive == true) {
                    idx2 = mainActivity.routeIndex;
                    mainActivity.flagRouteActive = false;
                } else {
                    idx2 = mainActivity.routeIndex - 1;
                }
                if (idx2 == 0) {
                    mainActivity.pointLeftIcon.setEnabled(false);
                }
                if (idx2 < (mainActivity.poiListBackup.size() - 1)) {
                    mainActivity.pointRightIcon.setEnabled(true);
                }
                mainActivity.routeIndex = idx2;
                String info2 = ((RouteObject.SegInfo) mainActivity.poiListBackup.get(idx2)).getInfo();
                Point startPt2 = ((RouteObject.SegInfo) mainActivity.poiListBackup.get(idx2)).getActPoint();
                double lat3 = DeviceUtils.fromCoordinate5(startPt2.y);
                double lon3 = DeviceUtils.fromCoordinate5(startPt2.x);
                mainActivity.mapController.setMapCenter2(lat3, lon3);
                int lat4 = startPt2.y * 10;
                int lon4 = startPt2.x * 10;
                GeoPoint pt4 = new GeoPoint(lat4, lon4);
                mainActivity.showReturnPopup(pt4, info2);
                break;
            default:
                break;
            }

            break;
        case R.id.point_right:
            switch (mainActivity.dataPool.getSelectedIndex()) {
            case 1:
                mainActivity.startRoute = mainActivity.dataPool.getStartRoute();
                mainActivity.poiList = mainActivity.startRoute.getSegInfos();
                int idx3;
                // Same flag rule as point-left, but without the flag the index steps forward, e.g.
                // routeIndex 2 becomes 3.
                if (mainActivity.flagRouteActive == true) {
                    idx3 = mainActivity.routeIndex;
                    mainActivity.flagRouteActive = false;
                } else {
                    idx3 = mainActivity.routeIndex + 1;
                }
                // The left arrow is enabled above 0 and disabled at 0. The right arrow is disabled
                // once idx reaches the last index, e.g. idx 4 with 5 segments.
                if (idx3 > 0) {
                    mainActivity.pointLeftIcon.setEnabled(true);
                }
                if (idx3 == 0) {
                    mainActivity.pointLeftIcon.setEnabled(false);
                }
                if (idx3 == (mainActivity.poiList.size() - 1)) {
                    mainActivity.pointRightIcon.setEnabled(false);
                }
                mainActivity.routeIndex = idx3;
                String info3 = ((RouteObject.SegInfo) mainActivity.poiList.get(idx3)).getInfo();
                Point startPt3 = ((RouteObject.SegInfo) mainActivity.poiList.get(idx3)).getActPoint();
                double lat5 = DeviceUtils.fromCoordinate5(startPt3.y);
                double lon5 = DeviceUtils.fromCoordinate5(startPt3.x);
                mainActivity.mapController.setMapCenter2(lat5, lon5);
                int lat6 = startPt3.y * 10;
                int lon6 = startPt3.x * 10;
                GeoPoint pt6 = new GeoPoint(lat6, lon6);
                mainActivity.showReturnPopup(pt6, info3);
                break;
            case 2:
                mainActivity.endRoute = mainActivity.dataPool.getEndRoute();
                mainActivity.poiListBackup = mainActivity.endRoute.getSegInfos();
                int idx4;
                if (mainActivity.flagRouteActive == true) {
                    idx4 = mainActivity.routeIndex;
                    mainActivity.flagRouteActive = false;
                } else {
                    // The end-route step forward follows the same flag rule.
                    idx4 = mainActivity.routeIndex + 1;
                }
                if (idx4 > 0) {
                    mainActivity.pointLeftIcon.setEnabled(true);
                }
                if (idx4 == 0) {
                    mainActivity.pointLeftIcon.setEnabled(false);
                }
                if (idx4 == (mainActivity.poiListBackup.size() - 1)) {
                    mainActivity.pointRightIcon.setEnabled(false);
                }
                mainActivity.routeIndex = idx4;
                // The popup and map centering happen only when idx4 lies inside the end route
                // list, while routeIndex is updated in every case.
                if (idx4 < mainActivity.poiListBackup.size()) {
                    String info4 = ((RouteObject.SegInfo) mainActivity.poiListBackup.get(idx4)).getInfo();
                    Point startPt4 = ((RouteObject.SegInfo) mainActivity.poiListBackup.get(idx4)).getActPoint();
                    double lat7 = DeviceUtils.fromCoordinate5(startPt4.y);
                    double lon7 = DeviceUtils.fromCoordinate5(startPt4.x);
                    mainActivity.mapController.setMapCenter2(lat7, lon7);
                    int lat8 = startPt4.y * 10;
                    int lon8 = startPt4.x * 10;
                    GeoPoint pt8 = new GeoPoint(lat8, lon8);
                    mainActivity.showReturnPopup(pt8, info4);
                }
                break;
            default:
                break;
            }

            break;
        default:
            break;
        }

    }
}
