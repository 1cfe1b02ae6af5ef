/*
 * Checks quick navigation end to end under Robolectric. A long press beside the car opens the map
 * popup, and its 导航 item plans a recommended route from the car to the pressed point. That route
 * is drawn as one overlay, and the first fix then fills the distance, time and road panels. Server
 * requests are read from a mark, so only the request this test causes is inspected.
 */
package com.zenlalio.android.coolmap;

import static com.zenlalio.android.coolmap.Navigation.longPress;
import static com.zenlalio.android.coolmap.Navigation.metres;
import static com.zenlalio.android.coolmap.Navigation.openMap;
import static com.zenlalio.android.coolmap.Navigation.roads;
import static com.zenlalio.android.coolmap.Navigation.routeRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Point;

import com.ellaza.android.maps.GeoPoint;
import com.ellaza.android.naviengine.MRouteInfo;
import com.zenlalio.android.coolmap.controls.ProgressDialog2;
import com.zenlalio.android.coolmap.host.Host;
import com.zenlalio.android.coolmap.host.LocalServer;
import com.zenlalio.android.coolmap.net.DeviceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuickNavigationTest {

    @After
    public void endTheApp() {
        Host.finish();
    }

    @Test
    public void quickNavigationFromThePointPopupPlansDrawsAndGuides() throws Exception {
        MainMapExActivity map = openMap();
        Point car = map.getNaviController().getCarPoint();
        // The phone stands where the map put the car, on the road.
        Host.fix(car.y / 1e5, car.x / 1e5);
        // The press lands 500 and 400 engine units east and north of the car, so the route's end
        // is known exactly.
        longPress(map, car.x + 500, car.y + 400);
        assertTrue(map.mapPopup.isShowing());
        // Requests already made while opening the map come before this index and are skipped.
        int mark = LocalServer.requests().size();
        assertTrue(Host.click("导航"));

        Dialog progress = Host.dialogs().get(Host.dialogs().size() - 1);
        assertTrue(progress instanceof ProgressDialog2);
        assertEquals(Arrays.asList(map.getString(R.string.waiting)), Host.texts(progress));
        // Backing out closes the waiting dialog, yet the route is still requested and drawn, as
        // the checks after settling show.
        progress.onBackPressed();
        assertFalse(progress.isShowing());
        Host.settle(2000);

        List<Map<String, String>> requests = routeRequests(mark);
        assertEquals(1, requests.size());
        // Type 4 is the recommended route, the one the popup's 导航 asks for.
        assertEquals("4", requests.get(0).get("st"));
        // Start and end travel as x,y;x,y in the engine's 1e-5 degree units, the same units the
        // car point and the press use.
        assertEquals(car.x + "," + car.y + ";" + (car.x + 500) + "," + (car.y + 400), requests.get(0).get("q"));

        MRouteInfo route = map.getNaviController().getRouteInfo();
        List<GeoPoint> line = new ArrayList<>();
        for (MRouteInfo.RouteSegInfo segment : route.getSegInfos()) {
            for (Point p : segment.getPath()) {
                // Engine points times 10 give GeoPoint's units, latitude first, so the drawn route
                // must match the segment paths point for point.
                line.add(new GeoPoint(p.y * 10, p.x * 10));
            }
        }
        assertEquals(line, new ArrayList<>(map.routePoints));
        assertEquals(1, map.overlayList.size());
        assertEquals(new GeoPoint(car.y * 10, car.x * 10), line.get(0));
        assertEquals(new GeoPoint((car.y + 400) * 10, (car.x + 500) * 10), line.get(line.size() - 1));

        // Guidance starts: the first fix at the start shows the route's length and time.
        assertEquals(128, map.dataPool.getMapState());
        Host.fix(car.y / 1e5, car.x / 1e5, 0, 10);
        Host.settle(1500);
        int length = metres(map, map.lengthToDestText.getText());
        // The shown distance is parsed back to metres and may differ from the route's by up to 5
        // through rounding.
        assertTrue(length + " of " + route.getDis(), Math.abs(length - route.getDis()) <= 5);
        // The expected time comes from the shown length at 14 per second: 1400 m gives
        // Math.round(100.0) = 100 for formatDuration.
        assertEquals(DeviceUtils.formatDuration(Math.round(length / 14f)), map.timeToDestText.getText().toString());
        // The first two road names of the route fill the current and next road fields.
        assertEquals(roads(route).get(0), map.curRoadNameText.getText().toString());
        assertEquals(roads(route).get(1), map.nextRoadText.getText().toString());
    }
}
