/*
 * Plans a car route, starts its simulation and checks what reaches the speaker against what the
 * test's local speech server was asked. The request count is marked before planning, and the
 * sounds are cleared before the simulation starts, so both checks only see this run. The speed is
 * raised in two stages while the test polls, and afterwards the heard list is reduced to the roads
 * it names in turn.
 */
package com.zenlalio.android.coolmap;

import static com.zenlalio.android.coolmap.Navigation.heard;
import static com.zenlalio.android.coolmap.Navigation.openMap;
import static com.zenlalio.android.coolmap.Navigation.planCarRoute;
import static com.zenlalio.android.coolmap.Navigation.roads;
import static com.zenlalio.android.coolmap.Navigation.speechRequest;
import static com.zenlalio.android.coolmap.Navigation.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.zenlalio.android.coolmap.host.Host;
import com.zenlalio.android.coolmap.host.LocalServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpokenPromptsTest {

    @After
    public void endTheApp() {
        Host.finish();
    }

    @Test
    public void promptsReachTheSpeakerInOrderWithRoadNamesFromTheSpeechServer() throws Exception {
        MainMapExActivity map = openMap();
        Point car = map.getNaviController().getCarPoint();
        // Requests at indexes below mark came before this route and do not count.
        int mark = LocalServer.requests().size();
        RoutingDetailActivity detail = planCarRoute(map, car.x + 780, car.y + 600);
        // Cleared after planning, so the heard list starts with this simulation.
        Host.sounds.clear();
        assertTrue(Host.click(detail.getString(R.string.simulate)));
        Host.settle(1000);
        Host.start(started());
        List<String> roads = roads(map.getNaviController().getRouteInfo());

        // Each road ahead is asked of the speech server as the simulation starts.
        for (String road : roads.subList(1, roads.size())) {
            String request = speechRequest(road);
            // Searches a copy of the request list, giving up after 2000 ms with the road as the
            // failure message.
            assertTrue(road, Host.settle(2000, () -> new ArrayList<>(LocalServer.requests()).indexOf(request) >= mark));
        }

        // At twice the speed the prompts for the first two bends, then faster to the end.
        map.findViewById(R.id.speed_up).performClick();
        // Waits, up to 80 × 500 ms, for a prompt ending in "+" and the third road.
        for (int i = 0; i < 80 && heard(roads).stream().noneMatch(s -> s.endsWith("+" + roads.get(2))); i++) {
            Host.settle(500);
        }
        map.findViewById(R.id.speed_up).performClick();
        map.findViewById(R.id.speed_up).performClick();
        for (int i = 0; i < 80 && map.getNaviController().isSimulating(); i++) {
            Host.settle(500);
        }
        Host.settle(500);
        List<String> heard = heard(roads);
        // The start of the simulation (61) first; the prompts name the roads ahead in turn, each
        // spoken as the speech server says it; the end of the simulation (62) comes after them.
        assertEquals("61", heard.get(0));
        List<String> named = new ArrayList<>();
        for (String sound : heard) {
            // A road is whatever follows the first '+', and sounds without one are skipped;
            // repeats in a row count once, so "61", "x+B", "y+B", "z+C" gives B, C.
            String road = sound.contains("+") ? sound.substring(sound.indexOf('+') + 1) : null;
            if (road != null && (named.isEmpty() || !named.get(named.size() - 1).equals(road))) {
                named.add(road);
            }
        }
        assertEquals(roads.subList(1, 3), named.subList(0, 2));
        int second = 0;
        // Finds the first prompt naming the third road, and 62 must come at or after it.
        while (!heard.get(second).endsWith("+" + roads.get(2))) {
            second++;
        }
        assertTrue(heard.toString(), heard.subList(second, heard.size()).contains("62"));
    }
}
