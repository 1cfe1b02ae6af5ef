/*
 * Robolectric tests that send VIEW intents with geo-style URIs to the main map and read its
 * centre, top texts and popup. When another app asks for a place through MapExActivity, the same
 * map shows it, and confirming a place sets the picker's result extras. A point with no name is
 * named from a nearby-place search when it is returned. A separate test starts the map with the
 * intent at cold start.
 */
package com.zenlalio.android.coolmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;

import com.ellaza.android.api.search.object.PoiObject;
import com.ellaza.android.maps.GeoPoint;
import com.ellaza.android.navi.NaviMapView;
import com.zenlalio.android.coolmap.host.Host;
import com.zenlalio.android.coolmap.stats.PoiDao;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExternalIntentTest {

    @After
    public void endTheApp() {
        // Runs after each test, whether the test passed or failed.
        Host.finish();
    }

    /** Sends the running map a VIEW intent for the URI; returns the map's centre after it. */
    static GeoPoint view(MainMapExActivity map, String uri) throws InterruptedException {
        // assertSame shows the intent goes to the map already running, not to a new activity, and
        // the settle lets the map move before its centre is read.
        assertSame(map, Host.start(new Intent(Intent.ACTION_VIEW, Uri.parse(uri))));
        Host.settle(300);
        return ((NaviMapView) map.findViewById(R.id.navimap)).getMapCenter();
    }

    @Test
    public void viewIntentsShowTheirPointOnTheMap() throws Exception {
        MainMapExActivity map = MainMapTest.openMap();

        // GeoPoint holds microdegrees: 31.2304 × 1e6 = 31230400.
        assertEquals(new GeoPoint(31230400, 121473700), view(map, "coolgeo:31.2304,121.4737?q=外滩"));
        // The first top text is the q name, followed by the three action labels.
        assertEquals(Arrays.asList("外滩", "搜周边", "导航", "路线"), MainMapTest.topTexts());
        // After a point is shown, the fix button's drawable is follow_fix.
        assertEquals(R.drawable.follow_fix, shadowOf(map.fixButton.getDrawable()).getCreatedFromResId());

        assertEquals(new GeoPoint(22543100, 114057900), view(map, "geo:22.5431,114.0579?q=深圳湾"));
        assertEquals(Arrays.asList("深圳湾", "搜周边", "导航", "路线"), MainMapTest.topTexts());
        // The end POI keeps latitude in 1e5 units: 22.5431 becomes 2254310, unlike GeoPoint's 1e6.
        assertEquals(2254310, map.dataPool.getEndPoi().getLat());

        // A point without a name is the map's own point.
        assertEquals(new GeoPoint(23129100, 113264400), view(map, "geo:23.1291,113.2644"));
        assertEquals(map.getString(R.string.map_point), MainMapTest.topTexts().get(0));

        // The local_geo and nopoint_geo schemes centre the map on their point just as geo does.
        assertEquals(new GeoPoint(30572800, 104066800), view(map, "local_geo:30.5728,104.0668"));
        assertEquals(new GeoPoint(34341600, 108939800), view(map, "nopoint_geo:34.3416,108.9398"));
    }

    @Test
    public void mapExActivityReturnsTheConfirmedPlace() throws Exception {
        MainMapExActivity map = MainMapTest.openMap();
        PoiObject saved = new PoiObject();
        saved.setName("故宫");
        saved.setAddress("景山前街4号");
        saved.setLat(3991620);
        saved.setLon(11639720);
        // A favourite saved in 1e5 units: 3991620 stands for 39.9162°.
        assertTrue(new PoiDao(map).addPoiToFavorites(saved));

        // Another app asks for a place; the map shows the one it names.
        Intent pick = new Intent(Intent.ACTION_VIEW, Uri.parse("coolgeo:39.9087,116.3975?q=天安门"));
        pick.setClass(RuntimeEnvironment.getApplication(), MapExActivity.class);
        // Although the intent names MapExActivity, the existing map is the activity shown, while
        // MapExActivity.getInstance is the picker that will hold the result.
        assertSame(map, Host.start(pick));
        Activity picker = MapExActivity.getInstance();
        Host.settle(300);
        NaviMapView view = map.findViewById(R.id.navimap);
        assertEquals(new GeoPoint(39908700, 116397500), view.getMapCenter());
        assertEquals("天安门", map.overlayPopup.getCurrentItem().getTitle());

        // The user picks a saved place instead and confirms it.
        assertTrue(Host.click("图层"));
        assertTrue(Host.click("显示收藏"));
        // The favourite's pixel position: a press 10 px above it selects its marker, and a press 8
        // px below opens the confirmation.
        Point place = view.getProjection().toPixels(new GeoPoint(39916200, 116397200), null);
        MainMapTest.press(map, place.x, place.y - 10, 50);
        assertEquals("故宫", map.overlayPopup.getCurrentItem().getTitle());
        MainMapTest.press(map, place.x, place.y + 8, 50);
        // The confirmation shows the favourite's longitude and latitude to four decimals: 11639720
        // / 1e5 = 116.3972.
        assertEquals(Arrays.asList(map.getString(R.string.prompt),
                map.getString(R.string.pop_quit_prompt) + "\n " + map.getString(R.string.pop_return_name) + "故宫"
                + "\n " + map.getString(R.string.pop_return_address) + "景山前街4号"
                + "\n " + map.getString(R.string.pop_return_lon) + "116.3972"
                + "\n " + map.getString(R.string.pop_return_lat) + "39.9162",
                map.getString(R.string.cancel), map.getString(R.string.ok)), MainMapTest.topTexts());
        assertTrue(Host.click(map.getString(R.string.ok)));
        Host.settle(100);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Bundle result = shadowOf(picker).getResultIntent().getExtras();
        assertEquals("故宫", result.getString("name"));
        assertEquals("景山前街4号", result.getString("address"));
        // The result gives coordinates as double degrees, checked to within 1e-6.
        assertEquals(39.9162, result.getDouble("latitude"), 1e-6);
        assertEquals(116.3972, result.getDouble("longitude"), 1e-6);
        // Confirming finishes both the picker and the map.
        assertTrue(picker.isFinishing() && map.isFinishing());
    }

    @Test
    public void aBarePointIsNamedByTheNearestPlaceWhenItIsReturned() throws Exception {
        MainMapExActivity map = MainMapTest.openMap();
        Intent pick = new Intent(Intent.ACTION_VIEW, Uri.parse("coolgeo:39.9081,116.4001"));
        pick.setClass(RuntimeEnvironment.getApplication(), MapExActivity.class);
        Host.start(pick);
        Activity picker = MapExActivity.getInstance();
        Host.settle(300);
        NaviMapView view = map.findViewById(R.id.navimap);
        // The pixel of the bare point, which sits at the map centre.
        Point point = view.getProjection().toPixels(view.getMapCenter(), null);

        // The point has no name nor address: the places around it are searched for the nearest.
        MainMapTest.press(map, point.x, point.y + 8, 50);
        // The confirmation appears only after the nearby-place search, so the test waits up to
        // 10000 ms for its OK button.
        assertTrue(Host.settle(10000, () -> MainMapTest.topTexts().contains(map.getString(R.string.ok))));
        assertTrue(MainMapTest.topTexts().get(1).contains(map.getString(R.string.pop_return_name) + "天安门城楼"
                + "\n " + map.getString(R.string.pop_return_address) + "北京市东城区东长安街97号"));
        assertTrue(Host.click(map.getString(R.string.ok)));
        Host.settle(100);

        Bundle result = shadowOf(picker).getResultIntent().getExtras();
        assertEquals("天安门城楼", result.getString("name"));
        assertEquals("北京市东城区东长安街97号", result.getString("address"));
        // The tolerance here is 1e-4 degrees, looser than the 1e-6 used for the saved favourite.
        assertEquals(39.9081, result.getDouble("latitude"), 1e-4);
        assertEquals(116.4001, result.getDouble("longitude"), 1e-4);
    }

    @Test
    public void aPointSentAtColdStartIsShownAtTheMapCentre() throws Exception {
        Host.prepare();
        // At cold start the VIEW intent itself launches the map after prepare.
        MainMapExActivity map = (MainMapExActivity) Host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("coolgeo:31.2304,121.4737?q=外滩")));
        // The first-run notice is confirmed and the map awaited, and only then is the sent point
        // checked at the centre.
        assertTrue(Host.click(map.getString(R.string.noice_ensure)));
        MainMapTest.awaitMap(map);
        Host.settle(300);
        NaviMapView view = map.findViewById(R.id.navimap);
        assertEquals(new GeoPoint(31230400, 121473700), view.getMapCenter());
        assertEquals(Arrays.asList("外滩", "搜周边", "导航", "路线"), MainMapTest.topTexts());
    }
}
