/*
 * Drives the navigation hub from the main map's left menu and from the bus and navigation launcher
 * entries. Helpers do the shared steps: place builds a POI, hub opens the hub for a menu row,
 * hereToHistory fills the route tab's start and end, and started waits for the next started intent
 * and takes it. Each test reaches a hub by starting the intent that was queued, then checks
 * titles, visible buttons and the actions of the intents that follow.
 */
package com.zenlalio.android.coolmap;

import static com.zenlalio.android.coolmap.SearchTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ellaza.android.api.search.object.PoiObject;
import com.zenlalio.android.coolmap.host.Host;
import com.zenlalio.android.coolmap.host.LocalServer;
import com.zenlalio.android.coolmap.stats.PoiDao;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NaviHubTest {

    @After
    public void endTheApp() {
        Host.finish();
    }

    static PoiObject place(String name, double lat, double lon) {
        PoiObject poi = new PoiObject();
        poi.setName(name);
        // Degrees are stored as rounded integers in 1e-5 units, so 39.90950 becomes 3990950.
        poi.setLat((int) Math.round(lat * 1e5));
        poi.setLon((int) Math.round(lon * 1e5));
        return poi;
    }

    /** The hub from the main map's left menu row (1 导航, 2 公交). */
    static NaviActivity hub(MainMapExActivity map, int row) throws Exception {
        MainMapTest.openMenu(map);
        ListView rows = map.findViewById(R.id.slib_functionListview);
        // Clicks the row through the adapter's own view for that position, as a tap on the list
        // would.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, 0);
        // Peek leaves the intent queued, so the next line can still take it with
        // getNextStartedActivity.
        assertTrue(Host.settle(5000, () -> shadowOf(map).peekNextStartedActivity() != null));
        return (NaviActivity) Host.start(shadowOf(map).getNextStartedActivity());
    }

    /** Sets the route tab's start to my position and its end to the first history row. */
    static void hereToHistory(NaviActivity hub) throws Exception {
        assertTrue(Host.click(hub.getString(R.string.navi_tab_2)));
        // Lets the tab switch run before the start button is clicked.
        Host.settle(300);
        hub.findViewById(R.id.btn_start).performClick();
        Host.settle(100);
        assertTrue(Host.click(hub.getString(R.string.myLocation)));
        ListView history = hub.findViewById(R.id.historyList);
        // The first history row becomes the end, so a history place must be added before this is
        // called.
        history.performItemClick(row(history, 0), 0, 0);
    }

    static String started(Activity activity) throws Exception {
        // Fails if nothing is started within five seconds; otherwise it removes that intent from
        // the queue and returns its action.
        assertTrue(Host.settle(5000, () -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity().getAction();
    }

    @Test
    public void theHubsTabsShowAndPlanAndItsDropListSwitches() throws Exception {
        MainMapExActivity map = Navigation.openMap();
        // Adds one history place and one favourite before any hub opens, so the route end and the
        // favourites tab have rows to show.
        new PoiDao(map).addPoiToHistory(place("王府井地铁站", 39.90950, 116.41006));
        new PoiDao(map).addPoiToFavorites(place("国贸商城", 39.89881, 116.46061));

        // The menu's bus row: the route tab plans walks and bus transfers.
        NaviActivity bus = hub(map, 2);
        assertEquals("公交", bus.getActionBar().getTitle());
        hereToHistory(bus);
        assertTrue(Host.texts(bus).containsAll(List.of("我的位置", "王府井地铁站")));
        // Bus mode shows the bus button and hides the car one; the car hub below checks the
        // opposite.
        assertTrue(bus.findViewById(R.id.btn_getBusRoute).isShown());
        assertFalse(bus.findViewById(R.id.btn_getCarRoute).isShown());
        bus.findViewById(R.id.btn_getWalkRoute).performClick();
        assertEquals("yulong.intent.action.BUSROUTINGDETAIL", started(bus));
        bus.findViewById(R.id.btn_getBusRoute).performClick();
        assertEquals("yulong.intent.action.ROUTINGDETAIL", started(bus));

        // The drop list's navigation item: the car hub, its favourites and shortcut grid show.
        bus.getActionBar().getCustomView().performClick();
        Host.settle(100);
        assertTrue(Host.click("导航"));
        // Taken before going back, since the bus hub is already finishing after the drop list
        // choice.
        Intent car = shadowOf(bus).getNextStartedActivity();
        assertTrue(bus.isFinishing());
        Host.back();
        NaviActivity navi = (NaviActivity) Host.start(car);
        assertEquals("导航", navi.getActionBar().getTitle());
        assertTrue(Host.click(navi.getString(R.string.navi_tab_3)));
        Host.settle(300);
        assertTrue(Host.texts(navi).contains("国贸商城"));
        assertTrue(Host.click(navi.getString(R.string.navi_tab_1)));
        Host.settle(300);
        assertTrue(navi.findViewById(R.id.tab_shortcutgridview).isShown());

        // The route tab plans by car with its type (recommended): the hub closes on the route.
        hereToHistory(navi);
        assertFalse(navi.findViewById(R.id.btn_getWalkRoute).isShown());
        // Marks the request count, so routeRequests reads only the requests that this click makes.
        int mark = LocalServer.requests().size();
        navi.findViewById(R.id.btn_getCarRoute).performClick();
        // Planning by car finishes the hub once the route comes back; the wait is bounded at ten
        // seconds.
        assertTrue(Host.settle(10000, navi::isFinishing));
        // The first route request after the mark carries st=4.
        assertEquals("4", Navigation.routeRequests(mark).get(0).get("st"));
        // The planned route reaches the main map's route controller, whose end is the history
        // place.
        assertEquals("王府井地铁站", map.getRouteControllerRef().getDestPoint().getName());
    }

    @Test
    public void theBusEntryOpensTheMapThenTheBusHub() throws Exception {
        // The app is prepared here because it is started from a launcher entry instead of through
        // openMap.
        Host.prepare();
        MainMapExActivity map = (MainMapExActivity) Host.start(Host.launcher("公交"));
        // Confirms the notice dialog so the map can come up.
        assertTrue(Host.click(map.getString(R.string.noice_ensure)));
        MainMapTest.awaitMap(map);
        // Once the map is up it says so (showBusRouteDirect): the entry opens the bus hub, which
        // closes it.
        BlankActivity blank = BlankActivity.getInstance();
        assertTrue(Host.settle(5000, () -> shadowOf(blank).peekNextStartedActivity() != null));
        // The blank activity queued the bus hub's intent, and starting it gives the hub.
        NaviActivity hub = (NaviActivity) Host.start(shadowOf(blank).getNextStartedActivity());
        assertEquals("公交", hub.getActionBar().getTitle());
        assertTrue(blank.isFinishing());
    }

    @Test
    public void theNavigationEntryOpensTheMapAndCloses() throws Exception {
        Host.prepare();
        MainMapExActivity map = (MainMapExActivity) Host.start(Host.launcher("导航"));
        // It stays under the map until the map is up (showMap).
        BlankNaviActivity blank = BlankNaviActivity.getInstance();
        // Checked before the notice is confirmed, while the map is not up yet.
        assertFalse(blank.isFinishing());
        assertTrue(Host.click(map.getString(R.string.noice_ensure)));
        MainMapTest.awaitMap(map);
        assertTrue(blank.isFinishing());
    }
}
