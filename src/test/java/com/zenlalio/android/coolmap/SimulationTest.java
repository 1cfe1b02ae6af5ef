/*
 * Drives car-route simulations on the main map under Robolectric, using the Navigation and Host
 * helpers to start, step and read the app. The first test changes the speed and pauses, then polls
 * the guidance panel until the simulation stops. It records each distinct leg and checks it
 * against legs built from the route's segments. The second test leaves a paused simulation with
 * Back, plans a new route from the car and checks that the new run moves and can be paused again.
 */
package com.zenlalio.android.coolmap;

import static com.zenlalio.android.coolmap.Navigation.heard;
import static com.zenlalio.android.coolmap.Navigation.metres;
import static com.zenlalio.android.coolmap.Navigation.moved;
import static com.zenlalio.android.coolmap.Navigation.planCarRoute;
import static com.zenlalio.android.coolmap.Navigation.roads;
import static com.zenlalio.android.coolmap.Navigation.simulate;
import static com.zenlalio.android.coolmap.Navigation.started;
import static com.zenlalio.android.coolmap.Navigation.turnIcon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.KeyEvent;

import com.ellaza.android.naviengine.MRouteInfo;
import com.zenlalio.android.coolmap.data.MapIcons;
import com.zenlalio.android.coolmap.host.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimulationTest {

    @After
    public void endTheApp() {
        // Runs after each test, whether it passed or failed, so every test ends the app it
        // started.
        Host.finish();
    }

    @Test
    public void simulationMovesAlongTheRouteAndEndsWithArrival() throws Exception {
        MainMapExActivity map = simulate();
        assertEquals(64, map.dataPool.getMapState());
        // The route is read once here, and the expected legs at the end are built from this
        // object.
        MRouteInfo route = map.getNaviController().getRouteInfo();

        // Speed up to five times (three steps), down to three (one step): the car goes slower.
        for (int i = 0; i < 3; i++) {
            map.findViewById(R.id.speed_up).performClick();
        }
        assertEquals(5f, map.getNaviController().getSimSpeedPosition(), 0);
        int fast = moved(map, 1000);
        map.findViewById(R.id.speed_down).performClick();
        assertEquals(3f, map.getNaviController().getSimSpeedPosition(), 0);
        int slower = moved(map, 1000);
        // The lower bound of 30 stops a car that has halted from passing as merely slower, and the
        // message shows both readings on failure.
        assertTrue(fast + " then " + slower, slower > 30 && slower < fast);

        // Paused, the car stays; replayed, it goes on (no view of the app pauses: its navigation
        // controller does).
        map.getNaviController().pauseSimulation();
        // The 300 ms settle comes between pausing and measuring, so the zero reading covers only
        // time after the pause.
        Host.settle(300);
        assertEquals(0, moved(map, 1000));
        map.getNaviController().rePlaySimulation();
        assertTrue(moved(map, 500) > 10);

        // To the end: the turn icon and the roads change at each bend, the distances fall.
        map.findViewById(R.id.speed_up).performClick();
        // A leg is turn icon, current road and next road; it is added only when it differs from
        // the last one, so legs holds the distinct legs in the order shown.
        List<String> legs = new ArrayList<>();
        // Starting at MAX_VALUE lets the first readings pass the <= checks.
        int toTurn = Integer.MAX_VALUE, toEnd = Integer.MAX_VALUE;
        // At most 80 polls of 200 ms settling each, and polling stops as soon as the simulation
        // ends.
        for (int i = 0; i < 80 && map.getNaviController().isSimulating(); i++) {
            String leg = turnIcon(map) + " " + map.curRoadNameText.getText() + ">" + map.nextRoadText.getText();
            int turn = metres(map, map.turnText.getText()), end = metres(map, map.lengthToDestText.getText());
            if (legs.isEmpty() || !legs.get(legs.size() - 1).equals(leg)) {
                legs.add(leg);
            } else {
                // The distance to the turn is compared only within one leg, since at a new bend it
                // starts again from the next turn.
                assertTrue(turn <= toTurn);
            }
            assertTrue(end <= toEnd);
            toTurn = turn;
            toEnd = end;
            Host.settle(200);
        }
        assertFalse(map.getNaviController().isSimulating());
        List<String> expected = new ArrayList<>();
        List<String> roads = roads(route);
        for (int i = 0; i < roads.size(); i++) {
            // For roads A, B, C this gives "iconA A>B", "iconB B>C" and "iconC C>", where each
            // icon comes from that segment's action and the last leg has no next road.
            expected.add(MapIcons.iconIds[route.getSegInfos().get(i).getAction()] + " " + roads.get(i) + ">"
                    + (i + 1 < roads.size() ? roads.get(i + 1) : ""));
        }
        // Legs that passed before polling began are missing, so only the tail is compared; with 5
        // expected and 3 seen, expected items 2 to 4 must equal legs.
        assertEquals(expected.subList(expected.size() - legs.size(), expected.size()), legs);
        assertTrue(legs.size() >= 3);
        // The last leg, to the destination, showed the arrival icon; the end of the simulation is
        // announced (62).
        assertTrue(legs.get(legs.size() - 1).startsWith(MapIcons.iconIds[7] + " "));
        // Gives the final announcement time to reach what heard() collects.
        Host.settle(500);
        assertTrue(heard(roads).contains("62"));
    }

    /** A simulation left with Back while paused, then planned and started again, pauses again. */
    @Test
    public void aSimulationStoppedWhilePausedPausesAgainOnTheNextRun() throws Exception {
        MainMapExActivity map = simulate();
        map.getNaviController().pauseSimulation();
        Host.settle(300);
        // Back is delivered straight to onKeyUp as a key-up event.
        map.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Host.settle(300);
        assertFalse(map.getNaviController().isSimulating());

        Point car = map.getNaviController().getCarPoint();
        RoutingDetailActivity detail = planCarRoute(map, car.x + 700, car.y + 500);
        assertTrue(Host.click(detail.getString(R.string.simulate)));
        Host.settle(1000);
        // The started intent must bring back the same map activity, so the moved and pause checks
        // below run on the new simulation.
        assertEquals(map, Host.start(started()));
        assertTrue(moved(map, 1000) > 10);
        map.getNaviController().pauseSimulation();
        Host.settle(300);
        assertEquals(0, moved(map, 1000));
    }
}
