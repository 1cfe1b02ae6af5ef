package com.zenlalio.android.coolmap;

import static com.zenlalio.android.coolmap.Navigation.longPress;
import static com.zenlalio.android.coolmap.Navigation.openMap;
import static com.zenlalio.android.coolmap.Navigation.planCarRoute;
import static com.zenlalio.android.coolmap.Navigation.routeRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.ellaza.android.naviengine.MRouteInfo;
import com.ellaza.android.naviengine.NaviData;
import com.ellaza.android.naviengine.NavigationListener;
import com.ellaza.android.naviengine.ProcessEvent;
import com.zenlalio.android.coolmap.host.Host;
import com.zenlalio.android.coolmap.host.LocalServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RerouteTest {

    @After
    public void endTheApp() {
        Host.finish();
    }

    /** Gives fixes at this place until the route is planned again; returns that request. */
    static Map<String, String> leaveTheRouteTo(int lon, int lat, float bearing, float speed) throws Exception {
        int mark = LocalServer.requests().size();
        for (int i = 0; i < 20 && routeRequests(mark).isEmpty(); i++) {
            Host.fix(lat / 1e5, lon / 1e5, bearing, speed);
            Host.settle(400);
        }
        Host.settle(1500);
        assertEquals(1, routeRequests(mark).size());
        return routeRequests(mark).get(0);
    }

    /**
     * Whether the request starts at this point (the app truncates the fix to 1e-5 degrees) and
     * ends at the route's end.
     */
    static boolean from(Map<String, String> request, int lon, int lat, String end) {
        String[] q = request.get("q").split("[,;]");
        return Math.abs(Integer.parseInt(q[0]) - lon) <= 1 && Math.abs(Integer.parseInt(q[1]) - lat) <= 1
                && request.get("q").endsWith(";" + end);
    }

    /**
     * Off the route, guidance plans again from where the car is, to the same end and of the same
     * type: with the heading when the car moves (and the new route then leaves that way), without
     * one when it stands; the new route is the one guided, reported as re-planned (6), not new (5).
     */
    @Test
    public void offTheRouteItIsPlannedAgainFromTheCarWithItsHeading() throws Exception {
        MainMapExActivity map = openMap();
        Point car = map.getNaviController().getCarPoint();
        longPress(map, car.x + 500, car.y + 400);
        assertTrue(Host.click("导航"));
        Host.settle(2000);
        List<Integer> events = new ArrayList<>();
        map.getNaviController().setNavigationListener(new NavigationListener() {
            @Override
            public void onNaviDataChange(NaviData data) {
            }

            @Override
            public void onNaviProcessEvent(int code, ProcessEvent event) {
                if (code == 2 || code == 3 || code == 5 || code == 6) {
                    events.add(code);
                }
            }
        });
        String end = (car.x + 500) + "," + (car.y + 400);

        // Standing 400 m west of the start: planned again from there, heading unknown.
        Map<String, String> standing = leaveTheRouteTo(car.x - 470, car.y, 0, 0.5f);
        assertTrue(standing.get("q"), from(standing, car.x - 470, car.y, end));
        assertEquals("-99", standing.get("h"));
        assertEquals("4", standing.get("st"));
        assertEquals(Arrays.asList(3, 6), events);
        MRouteInfo route = map.getNaviController().getRouteInfo();
        Point start = route.getLinePath().get(0);
        assertEquals(start.x, route.getLinePath().get(1).x);

        // Driving east 400 m south of it: planned again heading east, and it leaves eastward.
        events.clear();
        Map<String, String> driving = leaveTheRouteTo(car.x - 470, car.y - 360, 90, 12);
        assertTrue(driving.get("q"), from(driving, car.x - 470, car.y - 360, end));
        assertEquals("90", driving.get("h"));
        assertEquals(Arrays.asList(3, 6), events);
        route = map.getNaviController().getRouteInfo();
        start = route.getLinePath().get(0);
        assertEquals(start.y, route.getLinePath().get(1).y);
        assertEquals(128, map.dataPool.getMapState());
    }

    /**
     * Back at the start of the route after driving up it, the car is off the route, but from the
     * route's own start to its own end there is nothing to plan again; a later drift still is.
     */
    @Test
    public void offTheRouteAtItsOwnStartNothingIsPlannedButLaterDriftsStillAre() throws Exception {
        MainMapExActivity map = openMap();
        Point car = map.getNaviController().getCarPoint();
        RoutingDetailActivity detail = planCarRoute(map, car.x + 500, car.y + 400);
        assertTrue(Host.click("最短"));
        Host.settle(300);
        assertTrue(Host.click(detail.getString(R.string.realguide)));
        Host.settle(1500);
        String end = (car.x + 500) + "," + (car.y + 400);
        // Standing west of the shortest route: a shortest route from there.
        Map<String, String> standing = leaveTheRouteTo(car.x - 470, car.y, 0, 0.5f);
        assertTrue(standing.get("q"), from(standing, car.x - 470, car.y, end));
        assertEquals("1", standing.get("st"));

        // Up its first street (north), then back where it starts, which leaves the route again:
        // the same start and end are not planned again.
        for (int i = 0; i < 40 && map.getNaviController().getCarPoint().y < car.y + 150; i++) {
            Host.fix((car.y + 190) / 1e5, (car.x - 470) / 1e5, 0, 0.5f);
            Host.settle(400);
        }
        assertTrue(map.getNaviController().getCarPoint().y >= car.y + 150);
        int mark = LocalServer.requests().size();
        for (int i = 0; i < 30; i++) {
            Host.fix(car.y / 1e5, (car.x - 470) / 1e5, 0, 0.5f);
            Host.settle(400);
        }
        assertEquals(List.of(), routeRequests(mark));

        // Driving east south of it: planned again from there.
        Map<String, String> driving = leaveTheRouteTo(car.x - 470, car.y - 360, 90, 12);
        assertTrue(driving.get("q"), from(driving, car.x - 470, car.y - 360, end));
        assertEquals("1", driving.get("st"));
    }
}
