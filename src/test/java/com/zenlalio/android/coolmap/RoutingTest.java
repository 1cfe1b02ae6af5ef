/*
 * Exercises the routing screen. It is reached either from the map's left menu or by its own
 * intent, with my location as start and a searched place as end. Car, walking and bus routes are
 * then requested, and the tests check the screens these open, the route drawn on the map and the
 * request sent when guidance starts. The route history list is covered, along with the messages
 * for a missing end or a start equal to the end. The search helpers row and until come from
 * SearchTest.
 */
package com.zenlalio.android.coolmap;

import static com.zenlalio.android.coolmap.SearchTest.row;
import static com.zenlalio.android.coolmap.SearchTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaza.android.naviengine.MRouteInfo;
import com.zenlalio.android.coolmap.host.Host;
import com.zenlalio.android.coolmap.host.LocalServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RoutingTest {

    @After
    public void endTheApp() {
        Host.finish();
    }

    /** The routing screen, from the main map's left menu (its row 路线). */
    static RoutingActivity fromMenu(MainMapExActivity map) throws Exception {
        MainMapTest.openMenu(map);
        ListView rows = map.findViewById(R.id.slib_functionListview);
        // Row 6 is clicked with a freshly built view, so this index must stay the menu position of
        // 路线.
        rows.performItemClick(rows.getAdapter().getView(6, null, rows), 6, 0);
        // Waits up to 5000 for the menu click to start an activity, then starts it through Host.
        assertTrue(Host.settle(5000, () -> shadowOf(map).peekNextStartedActivity() != null));
        return (RoutingActivity) Host.start(shadowOf(map).getNextStartedActivity());
    }

    /** On the routing screen: the start is my position, the end the first place the keyword finds. */
    static void hereTo(RoutingActivity routing, String keyword) throws Exception {
        // The start button opens a choice that includes my location; settling shows it before it
        // is clicked.
        routing.findViewById(R.id.btn_start).performClick();
        Host.settle(100);
        assertTrue(Host.click(routing.getString(R.string.myLocation)));
        routing.findViewById(R.id.tv_end).performClick();
        // Tapping the end field starts the search screen, and its first keyword result becomes the
        // end.
        Activity search = Host.start(shadowOf(routing).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.et_search_edit)).setText(keyword);
        ListView list = (ListView) search.findViewById(R.id.keyword_list);
        // Results arrive asynchronously, so the list is polled until it has a row.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(row(list, 0), 0, 0);
        // Picking a result closes the search, and going back must land on this same routing
        // screen.
        assertEquals(routing, Host.back());
    }

    @Test
    public void carRouteFromHereToASearchedPlaceShowsOnTheMapAndGuides() throws Exception {
        MainMapExActivity map = Navigation.openMap();
        RoutingActivity routing = fromMenu(map);
        hereTo(routing, "王府井");
        assertEquals("我的位置", ((TextView) routing.findViewById(R.id.tv_start)).getText().toString());
        String end = ((TextView) routing.findViewById(R.id.tv_end)).getText().toString();
        assertTrue(end, end.contains("王府井"));

        routing.findViewById(R.id.btn_getCarRoute).performClick();
        // The car route is planned in the background, so the test waits until a detail activity
        // has been started.
        assertTrue(Host.settle(5000, () -> shadowOf(routing).peekNextStartedActivity() != null));
        RoutingDetailActivity detail = (RoutingDetailActivity) Host.start(shadowOf(routing).getNextStartedActivity());
        List<String> texts = Host.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(List.of("推荐", "最短", "最快", "少收费", "我的位置", end)));

        // The shortest variant lists its roads; the action bar's map item opens the route view
        // of the main map, where the shortest route is drawn and guided.
        assertTrue(Host.click("最短"));
        Host.settle(300);
        assertTrue(Host.texts(detail).toString(), Host.texts(detail).contains("开始导航"));
        // Menu item 1 is the action bar's map item; it brings back the same main map activity.
        shadowOf(detail).clickMenuItem(1);
        assertEquals(map, Host.start(shadowOf(detail).getNextStartedActivity()));
        assertEquals(8, map.dataPool.getMapState());
        assertTrue(map.findViewById(R.id.shortest).performClick());
        // getAltRouteInfo1 holds the route shown after the 最短 button, so its segment points must
        // sum to the drawn point count.
        MRouteInfo shortest = map.getRouteControllerRef().getAltRouteInfo1();
        int points = 0;
        for (MRouteInfo.RouteSegInfo segment : shortest.getSegInfos()) {
            points += segment.getPath().size();
        }
        assertEquals(points, map.routePoints.size());
        assertEquals(1, map.overlayList.size());
        int mark = LocalServer.requests().size();
        assertTrue(map.findViewById(R.id.BottomButton_realguide).performClick());
        Host.settle(1500);
        assertEquals(128, map.dataPool.getMapState());
        // Guidance started from the route view keeps the shortest type, 1.
        assertEquals("1", Navigation.routeRequests(mark).get(0).get("st"));
    }

    /** Starts the routing screen from my location to the first place the keyword finds. */
    static Activity fromHereTo(String keyword) throws Exception {
        // An explicit intent with the routing action and the launcher's package opens the screen
        // without the menu.
        Intent start = new Intent("yulong.intent.action.ROUTING").setClassName(Host.launcher().getComponent().getPackageName(), RoutingActivity.class.getName());
        ActivityController<RoutingActivity> screen = Robolectric.buildActivity(RoutingActivity.class, start).setup();
        Activity routing = screen.get();
        routing.findViewById(R.id.btn_start).performClick();
        // Idling the main looper runs posted work, so the start choice is shown before it is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Host.click("我的位置"));
        routing.findViewById(R.id.tv_end).performClick();
        // The routing screen is paused while the search runs and resumed once the picked result
        // has closed the search.
        screen.pause();
        Activity search = Host.start(shadowOf(routing).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.et_search_edit)).setText(keyword);
        ListView list = (ListView) search.findViewById(R.id.keyword_list);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(row(list, 0), 0, 0);
        assertTrue(search.isFinishing());
        screen.resume();
        return routing;
    }

    @Test
    public void walkingRouteFromHereShowsItsSteps() throws Exception {
        MainMapTest.openMap();
        Activity routing = fromHereTo("王府井");
        // A walking route opens the bus steps screen, not the car detail screen.
        routing.findViewById(R.id.btn_getWalkRoute).performClick();
        until(() -> shadowOf(routing).peekNextStartedActivity() != null);
        Activity detail = Host.start(shadowOf(routing).getNextStartedActivity());
        // The straight line from the GPS fix to the station, 1.096 km, along the nearest road.
        assertEquals(BusRoutingDetailActivity.class, detail.getClass());
        List<String> texts = Host.texts(detail);
        // Texts are matched exactly, so a change in distance formatting or road names breaks these
        // checks.
        assertTrue(texts.toString(), texts.contains("全程1.096公里"));
        assertTrue(texts.toString(), texts.contains("东长安街东1.1直行进入"));
        assertTrue(texts.toString(), texts.contains("0到达目的地"));
    }

    @Test
    public void busRouteListsPlansAndOpensOne() throws Exception {
        MainMapExActivity map = MainMapTest.openMap();
        Activity routing = fromHereTo("国贸");
        routing.findViewById(R.id.btn_getBusRoute).performClick();
        until(() -> shadowOf(routing).peekNextStartedActivity() != null);
        Activity plans = Host.start(shadowOf(routing).getNextStartedActivity());
        // The four sorted searches ran; the first tab lists the plans from 天安门西 to 国贸.
        assertEquals(RoutingDetailActivity.class, plans.getClass());
        List<String> texts = Host.texts(plans);
        // The first four texts are the plan sort tabs, in this order.
        assertEquals(List.of("少换乘", "路程最短", "少步行", "地铁优先"), texts.subList(0, 4));
        assertTrue(texts.toString(), texts.containsAll(List.of("1路", "地铁1号线", "1路→地铁1号线", "全程6.4公里")));

        // A plan opens its steps (7_2), and the action bar's map item draws its line on the map.
        assertTrue(Host.click("1路→地铁1号线"));
        until(() -> shadowOf(plans).peekNextStartedActivity() != null);
        Activity steps = Host.start(shadowOf(plans).getNextStartedActivity());
        assertEquals(BusRoutingDetailActivity.class, steps.getClass());
        ListView list = steps.findViewById(R.id.busDetailList);
        List<String> rows = new ArrayList<>();
        // Each row's texts are gathered in list order, giving the steps from 起点 to 终点.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.addAll(Host.texts(row(list, i)));
        }
        assertEquals(List.of("起点", "步行476米到天安门东站", "乘坐1路", "在王府井站下车", "乘坐地铁1号线", "在国贸站下车",
                "步行1079米到终点", "终点"), rows);
        shadowOf(steps).clickMenuItem(1);
        assertEquals(map, Host.start(shadowOf(steps).getNextStartedActivity()));
        // Drawing a bus plan leaves the map in state 513.
        assertEquals(513, map.dataPool.getMapState());
        // Each of its four legs is a line on the map.
        assertEquals(4, ((BusRoutingDetailActivity) steps).overlays.size());
        // The map item again: the lines drawn before go, the four are drawn anew.
        shadowOf(steps).clickMenuItem(1);
        // The overlay count stays four rather than growing to eight.
        assertEquals(map, Host.start(shadowOf(steps).getNextStartedActivity()));
        assertEquals(4, ((BusRoutingDetailActivity) steps).overlays.size());
    }

    /** The texts of the history list's rows. */
    static List<String> history(RoutingActivity routing) {
        ListView list = routing.findViewById(R.id.historyList);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is built by row at its position, and only its title text is kept.
            rows.add(((TextView) row(list, i).findViewById(R.id.item_title)).getText().toString());
        }
        return rows;
    }

    @Test
    public void routeHistoryListsReusesAndDeletesPastEnds() throws Exception {
        MainMapExActivity map = Navigation.openMap();
        RoutingActivity routing = fromMenu(map);
        hereTo(routing, "王府井");
        hereTo(routing, "国贸");
        // The latest end first; a row is the end again.
        assertEquals(List.of("国贸商城", "王府井地铁站"), history(routing));
        ListView list = routing.findViewById(R.id.historyList);
        // Row 1 is the older end; clicking it sets that end in both the end field and the routing
        // settings.
        list.performItemClick(row(list, 1), 1, 0);
        assertEquals("王府井地铁站", ((TextView) routing.findViewById(R.id.tv_end)).getText().toString());
        assertEquals("王府井地铁站", routing.settings.getEndPt().getName());

        // The row's check control deletes only that entry and reports it in a toast.
        row(list, 0).findViewById(R.id.item_check).performClick();
        assertEquals(List.of("王府井地铁站"), history(routing));
        assertEquals("已删除历史记录", Host.toasts().get(Host.toasts().size() - 1));
        // Deleting all leaves the list empty and shows the empty-history layout.
        routing.findViewById(R.id.deleteAllHistoryButton).performClick();
        assertEquals(List.of(), history(routing));
        assertEquals("删除成功", Host.toasts().get(Host.toasts().size() - 1));
        assertTrue(routing.findViewById(R.id.noHistoryRecordLayout).isShown());
    }

    @Test
    public void aMissingEndOrTheSameStartAndEndGiveTheirMessages() throws Exception {
        MainMapExActivity map = Navigation.openMap();
        RoutingActivity routing = fromMenu(map);
        routing.findViewById(R.id.btn_start).performClick();
        Host.settle(100);
        assertTrue(Host.click(routing.getString(R.string.myLocation)));
        // Only toasts after this mark are compared, so earlier ones do not matter.
        int mark = Host.toasts().size();
        // With no end set, asking for a car route only gives the prompt toast.
        routing.findViewById(R.id.btn_getCarRoute).performClick();
        assertEquals(List.of("请输入终点"), Host.toasts().subList(mark, Host.toasts().size()));

        // My position at both ends: each kind of route says so (walk: the screen; bus: the
        // transfer search; car: the engine's route failure), and none opens a route screen.
        routing.findViewById(R.id.btn_end).performClick();
        Host.settle(100);
        assertTrue(Host.click(routing.getString(R.string.myLocation)));
        // Each route button is tried in turn with the same start and end. Each must add exactly
        // one toast, waited for up to 3000.
        for (int button : new int[] {R.id.btn_getWalkRoute, R.id.btn_getBusRoute, R.id.btn_getCarRoute}) {
            int before = Host.toasts().size();
            routing.findViewById(button).performClick();
            Host.settle(3000, () -> Host.toasts().size() > before);
            assertEquals(List.of("起点和终点相同"), Host.toasts().subList(before, Host.toasts().size()));
        }
        // None of the three buttons started a route screen.
        assertEquals(null, shadowOf(routing).peekNextStartedActivity());
    }
}
