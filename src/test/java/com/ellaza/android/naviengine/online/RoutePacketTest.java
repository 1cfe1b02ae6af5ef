/*
 * Each test asks MOnlineNaviController for a route between two POIs, waits through Host.settle and
 * selects the first route with initRouteWithIndex(0). It then checks the parsed MRouteInfo: its
 * path, segments, totals, centre and action texts. Coordinates are integers: Point.x holds the lon
 * and Point.y the lat given to poi(). The second test also checks that distance text does not
 * follow the default locale's decimal separator.
 */
package com.ellaza.android.naviengine.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.ellaza.android.maps.GeoPoint;
import com.ellaza.android.naviengine.MRouteInfo;
import com.ellaza.android.naviengine.MRouteInfo.MActionInfo;
import com.ellaza.android.naviengine.MRouteInfo.RouteSegInfo;
import com.ellaza.android.naviengine.MRoutePoisInfo;
import com.ellaza.android.naviengine.NaviData;
import com.ellaza.android.naviengine.NavigationListener;
import com.ellaza.android.naviengine.ProcessEvent;
import com.ellaza.android.naviengine.RoutePoiObject;
import com.zenlalio.android.coolmap.host.Host;
import com.zenlalio.android.coolmap.host.ShadowDeviceStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoutePacketTest {

    /**
     * Builds a route end point whose lon and lat are in the same integer units as the Point
     * corners below.
     */
    static RoutePoiObject poi(String name, int lon, int lat) {
        RoutePoiObject poi = new RoutePoiObject();
        poi.setName(name);
        poi.setLon(lon);
        poi.setLat(lat);
        return poi;
    }

    /**
     * Gives the expected length of a leg. Each end becomes a GeoPoint with y, the lat value, first
     * and each value times ten. The engine's segment distance must equal this result exactly.
     */
    static int metres(Point a, Point b) {
        return new GeoPoint(a.y * 10, a.x * 10).distance(new GeoPoint(b.y * 10, b.x * 10));
    }

    /**
     * A route north-east across the streets has three bends (north, right to the east, left to
     * the north, right to the east): the server's packet is checked and parsed into four segments
     * with their lengths, times, turns, roads and shape points, and the action list the route
     * screens show.
     */
    @Test
    public void aRouteOfSeveralBendsParsesIntoItsSegmentsAndActions() throws Exception {
        Host.prepare();
        MOnlineNaviController engine = MOnlineNaviController.getInstance(RuntimeEnvironment.getApplication());
        engine.init(ShadowDeviceStorage.INTERNAL + "/mapbar/");
        // Each event is folded into one number, code * 100 + error code, so 300 is code 3 with
        // error code 0.
        List<Integer> events = new ArrayList<>();
        engine.setNavigationListener(new NavigationListener() {
            @Override
            public void onNaviDataChange(NaviData data) {
            }

            @Override
            public void onNaviProcessEvent(int code, ProcessEvent event) {
                events.add(code * 100 + event.getErrorCode());
            }
        });
        MRoutePoisInfo pois = new MRoutePoisInfo();
        pois.setStartPoi(poi("起点", 11639750, 3990870));
        pois.setEndPoi(poi("终点", 11640750, 3991670));
        engine.startRoute(pois, 4, -99, 320, 470);
        Host.settle(1500);
        // Exactly two events must arrive before the route is read: code 3, then code 5, both with
        // error code 0.
        assertEquals(Arrays.asList(300, 500), events);
        assertEquals(ProcessEvent.FLAG_SUCCEED, engine.initRouteWithIndex(0));
        MRouteInfo route = engine.getRouteInfo();

        // The corners are the start, three bends and the end. The legs alternate north (lat +400)
        // and east (lon +500), and the last corner is the end POI.
        Point[] corners = {new Point(11639750, 3990870), new Point(11639750, 3991270), new Point(11640250, 3991270),
            new Point(11640250, 3991670), new Point(11640750, 3991670)};
        assertEquals(Arrays.asList(corners), route.getLinePath());
        assertEquals(4, route.getSegInfos().size());
        int length = 0;
        int time = 0;
        // right onto an east-west street, left onto a north-south one, right again, then arrive
        int[] turnIcons = {15, 14, 15, 7};
        for (int i = 0; i < 4; i++) {
            RouteSegInfo segment = route.getSegInfos().get(i);
            assertEquals(Arrays.asList(corners[i], corners[i + 1]), segment.getPath());
            assertEquals(metres(corners[i], corners[i + 1]), segment.getDistance());
            // A segment's time is its distance divided by 14, rounded. For example, a 1000 m
            // segment would need 71.
            assertEquals(Math.round(segment.getDistance() / 14f), segment.getTime());
            assertEquals(turnIcons[i], segment.getAction());
            // A segment's action point is its far end, so the first three are the bends and the
            // last is the end POI.
            assertEquals(corners[i + 1], segment.getActPoint());
            assertEquals(i + 1, segment.mManuverIndex);
            assertEquals(0, segment.leaveDis);
            assertEquals(-1, segment.mNextPlayIndex);
            // Each segment carries the next segment's road name. The last one has no next road, so
            // it carries an empty string.
            assertEquals(i < 3 ? route.getSegInfos().get(i + 1).getCurRoadName() : "", segment.getNextRoadName());
            length += segment.getDistance();
            time += segment.getTime();
        }
        // getDis is compared with zero tolerance, so it must equal the summed segment distances
        // exactly.
        assertEquals(length, route.getDis(), 0);
        assertEquals(time, route.getTime());
        // The centre is the integer midpoint of start and end: (3990870 + 3991670) / 2 = 3991270
        // and (11639750 + 11640750) / 2 = 11640250. This happens to be the third corner.
        assertEquals((3990870 + 3991670) / 2, route.mLat);
        assertEquals((11639750 + 11640750) / 2, route.mLon);
        assertEquals("起点", route.mRoutePoisInfo.getStartPoi().getName());
        assertEquals(new Point(11640750, 3991670), route.mRoutePoisInfo.getEndPoi().getPoint());

        // Start, leave along the first road, three turns, the last leg, the end.
        List<MActionInfo> actions = route.mActionInfos;
        assertEquals(7, actions.size());
        int[] codes = {37, 17, 15, 14, 15, 17, 38};
        for (int i = 0; i < 7; i++) {
            assertEquals(codes[i], actions.get(i).mAction);
        }
        String first = route.getSegInfos().get(0).getCurRoadName();
        // The leave action names the first road and gives the first segment's length in metres. 向北
        // (north) matches the first leg's direction.
        assertEquals("从起点出发向北沿" + first + "行驶" + route.getSegInfos().get(0).getDistance() + "米",
                actions.get(1).mInfo);
        RouteSegInfo second = route.getSegInfos().get(1);
        assertEquals("请右转,进入" + second.getCurRoadName() + ",行驶" + second.getDistance() + "米",
                actions.get(2).mInfo);
        // The first turn acts at corners[1], the first bend, and announces the second segment's
        // road and length.
        assertEquals(corners[1], actions.get(2).mActPoint);
        assertTrue(actions.get(3).mInfo.startsWith("请左转,进入" + route.getSegInfos().get(2).getCurRoadName()));
        // The last action's text is just the end POI's name.
        assertEquals("终点", actions.get(6).mInfo);
    }

    /**
     * On a phone whose language writes a decimal comma (German), a route whose first road runs
     * for more than a kilometre still parses, and its actions give the distance in kilometres.
     */
    @Test
    public void aRouteOfLongRoadsParsesOnAPhoneWithADecimalComma() throws Exception {
        // The default locale is shared by the whole process, so it is saved here and restored in
        // finally. Otherwise later tests would run under German formatting.
        Locale phone = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Host.prepare();
            MOnlineNaviController engine = MOnlineNaviController.getInstance(RuntimeEnvironment.getApplication());
            engine.init(ShadowDeviceStorage.INTERNAL + "/mapbar/");
            MRoutePoisInfo pois = new MRoutePoisInfo();
            pois.setStartPoi(poi("起点", 11639750, 3990870));
            // The end lies 4000 units north of the start, against 800 in the first test, so the
            // first road runs beyond 2000 m.
            pois.setEndPoi(poi("终点", 11640750, 3994870));
            engine.startRoute(pois, 4, -99, 320, 470);
            Host.settle(1500);
            assertEquals(ProcessEvent.FLAG_SUCCEED, engine.initRouteWithIndex(0));
            RouteSegInfo first = engine.getRouteInfo().getSegInfos().get(0);
            assertTrue(first.getDistance() > 2000);
            // The expected kilometres are formatted with Locale.US, so they keep a decimal point
            // even though the German default would print a comma. For example, 2500 m gives 2.50.
            assertEquals("从起点出发向北沿" + first.getCurRoadName() + "行驶"
                    + String.format(Locale.US, "%.2f", first.getDistance() / 1000f) + "公里",
                    engine.getRouteInfo().mActionInfos.get(1).mInfo);
        } finally {
            Locale.setDefault(phone);
        }
    }
}
