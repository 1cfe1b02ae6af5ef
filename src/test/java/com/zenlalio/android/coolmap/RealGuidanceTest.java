/*
 * Drives real guidance with simulated GPS fixes. After quick-navigating to a point beside the car,
 * fixes along the route move the car and update the panels. Fixes heading north off the route
 * trigger exactly one re-plan to the same end. Driving the new route to its end then stops
 * guidance and hides its layout. Each phase reads server requests from a fresh mark, and the sound
 * log is cleared first, so only this drive's prompts are checked.
 */
package com.zenlalio.android.coolmap;

import static com.zenlalio.android.coolmap.Navigation.drive;
import static com.zenlalio.android.coolmap.Navigation.heard;
import static com.zenlalio.android.coolmap.Navigation.longPress;
import static com.zenlalio.android.coolmap.Navigation.metres;
import static com.zenlalio.android.coolmap.Navigation.openMap;
import static com.zenlalio.android.coolmap.Navigation.panel;
import static com.zenlalio.android.coolmap.Navigation.roads;
import static com.zenlalio.android.coolmap.Navigation.routeRequests;
import static com.zenlalio.android.coolmap.Navigation.turnIcon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.ellaza.android.naviengine.MRouteInfo;
import com.zenlalio.android.coolmap.data.MapIcons;
import com.zenlalio.android.coolmap.host.Host;
import com.zenlalio.android.coolmap.host.LocalServer;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RealGuidanceTest {

    @After
    public void endTheApp() {
        Host.finish();
    }

    @Test
    public void realGuidanceFollowsTheFixesReplansOffTheRouteAndArrives() throws Exception {
        MainMapExActivity map = openMap();
        Point car = map.getNaviController().getCarPoint();
        longPress(map, car.x + 500, car.y + 400);
        assertTrue(Host.click("导航"));
        Host.settle(2000);
        // Map state 128 is the one held throughout guidance in these tests.
        assertEquals(128, map.dataPool.getMapState());
        MRouteInfo route = map.getNaviController().getRouteInfo();
        List<String> roads = roads(route);
        // Cleared so the prompts checked at the end come only from the drives below.
        Host.sounds.clear();

        // Fixes along the route: the car follows them, the remaining distance falls, and past the
        // first bend the next road is the current one, with the next turn's icon.
        drive(route, 0, 60);
        String first = panel(map);
        int left = metres(map, map.lengthToDestText.getText());
        // After the first stretch the remaining distance is already below the full route length.
        assertTrue(left < route.getDis());
        assertEquals(roads.get(0), map.curRoadNameText.getText().toString());
        // Driving as far as the first segment's distance puts the car onto the second segment.
        drive(route, 90, route.getSegInfos().get(0).getDistance());
        assertNotEquals(first, panel(map));
        assertTrue(metres(map, map.lengthToDestText.getText()) < left);
        assertEquals(roads.get(1), map.curRoadNameText.getText().toString());
        // The turn icon is looked up by the second segment's action in MapIcons.iconIds.
        assertEquals(MapIcons.iconIds[route.getSegInfos().get(1).getAction()], turnIcon(map));

        // Fixes that leave the route northward: it is planned again from where the car is.
        int mark = LocalServer.requests().size();
        List<Point> line = route.getLinePath();
        // The car's current point, not the last fix, is the base the northward steps start from.
        Point at = map.getNaviController().getCarPoint();
        // Each step moves the fix a further 0.0003 degrees north at speed 60. The loop stops as
        // soon as a route request appears, so at most six steps are tried, reaching 0.0018
        // degrees.
        for (int i = 1; i <= 6 && routeRequests(mark).isEmpty(); i++) {
            Host.fix(at.y / 1e5 + 0.0003 * i, at.x / 1e5, 0, 60);
            Host.settle(500);
        }
        // Extra settling lets the re-planned route arrive and replace the old one before it is
        // read.
        Host.settle(1500);
        List<Map<String, String>> replanned = routeRequests(mark);
        assertEquals(1, replanned.size());
        // The fixes carry bearing 0, which reaches the request as its h value.
        assertEquals("0", replanned.get(0).get("h"));
        Point end = line.get(line.size() - 1);
        // Only the end is pinned: it must be the old route line's last point, while the start
        // follows the car.
        assertTrue(replanned.get(0).get("q").endsWith(";" + end.x + "," + end.y));
        MRouteInfo again = map.getNaviController().getRouteInfo();
        assertNotEquals(route, again);
        assertEquals(128, map.dataPool.getMapState());

        // Along the new route to the end: arrival ends the guidance. Prompts were spoken on the
        // way.
        drive(again, 0, (int) again.getDis());
        Host.settle(1000);
        // After arrival the map state falls from 128 to 0.
        assertEquals(0, map.dataPool.getMapState());
        assertFalse(map.findViewById(R.id.guidance_layout).isShown());
        List<String> heard = heard(roads);
        // At least one heard prompt must contain one of these numbers as a whole word; the heard
        // list is printed if none does.
        assertTrue(heard.toString(), heard.stream().anyMatch(sound -> sound.matches(".*\\b(89|96|112|119)\\b.*")));
    }
}
