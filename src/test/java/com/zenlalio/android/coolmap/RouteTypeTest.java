/*
 * Checks that each route type offered on screen reaches the server. Planning a car route from the
 * map sends four requests of fixed types in a fixed order, and the detail screen shows a tab for
 * each type. Guiding from the 最快 tab then sends exactly one request, of type 0.
 */
package com.zenlalio.android.coolmap;

import static com.zenlalio.android.coolmap.Navigation.openMap;
import static com.zenlalio.android.coolmap.Navigation.planCarRoute;
import static com.zenlalio.android.coolmap.Navigation.routeRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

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
public class RouteTypeTest {

    @After
    public void endTheApp() {
        Host.finish();
    }

    @Test
    public void eachRouteTypeTheScreensOfferReachesTheRouteRequest() throws Exception {
        MainMapExActivity map = openMap();
        Point car = map.getNaviController().getCarPoint();
        // Taken before planning, so all four variant requests are counted.
        int mark = LocalServer.requests().size();
        RoutingDetailActivity detail = planCarRoute(map, car.x + 500, car.y + 400);

        // The car route asks for shortest (1), fastest (0), cheapest (5), then recommended (4).
        List<String> types = new ArrayList<>();
        for (Map<String, String> request : routeRequests(mark)) {
            types.add(request.get("st"));
        }
        // The order matters: a change in how the variants are requested fails this check.
        assertEquals(Arrays.asList("1", "0", "5", "4"), types);
        assertTrue(Host.texts(detail).containsAll(Arrays.asList("推荐", "最短", "最快", "少收费")));

        // The fastest tab guides on a fastest route.
        mark = LocalServer.requests().size();
        // Selecting the tab first decides which type the guidance request carries.
        assertTrue(Host.click("最快"));
        Host.settle(300);
        assertTrue(Host.click(detail.getString(R.string.realguide)));
        // A fresh mark makes the guidance request the only one after it.
        Host.settle(1500);
        assertEquals("0", routeRequests(mark).get(0).get("st"));
        assertEquals(1, routeRequests(mark).size());
    }
}
