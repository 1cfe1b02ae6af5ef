/*
 * Drives the main map screen the way a user would: start from the launcher, accept the first-run
 * notice, wait for the map, then tap, drag, click and send keys. The static helpers openMap,
 * awaitMap, press, drag, touch, openMenu and topTexts are package-visible for other tests, which
 * rely on openMap leaving the map loaded and the lead picture dismissed. Host.finish after each
 * test ends the app. Points from the navigation controller are ten times coarser than the map's E6
 * values, hence the "/ 10" and "* 10" conversions between the two.
 */
package com.zenlalio.android.coolmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaza.android.api.search.object.PoiObject;
import com.ellaza.android.maps.GeoPoint;
import com.ellaza.android.navi.NaviMapView;
import com.ellaza.android.framework.navi.MConfigs;
import com.zenlalio.android.coolmap.host.Host;
import com.zenlalio.android.coolmap.host.ShadowDeviceStorage;
import com.zenlalio.android.coolmap.indoormap.CityListViewActivity;
import com.zenlalio.android.coolmap.stats.PoiDao;
import com.zenlalio.android.coolmap.view.WelcomeDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainMapTest {

    @After
    public void endTheApp() {
        Host.finish();
    }

    /** Waits until the map has loaded and the navigation controller is set up (message 2). */
    static void awaitMap(MainMapExActivity activity) throws InterruptedException {
        // navigationListenerId stays null until the map has set up its navigation controller.
        // Host.settle reports whether the condition came true within 20 s, and the assert fails
        // otherwise.
        assertTrue(Host.settle(20000, () -> activity.navigationListenerId != null));
    }

    /**
     * Starts the app from the launcher, confirms the first-run notice and waits until the map is
     * up.
     */
    static MainMapExActivity openMap() throws Exception {
        Host.prepare();
        MainMapExActivity activity = (MainMapExActivity) Host.start(Host.launcher());
        // Confirming the shown notice is the step after which the map loads here.
        assertTrue(Host.click(activity.getString(R.string.noice_ensure)));
        awaitMap(activity);
        // The first-use guide picture covers the map until it is tapped; it opens the city map.
        assertTrue(activity.findViewById(R.id.map_lead_paper).performClick());
        // getNextStartedActivity removes the intent it returns, so the city-map intent is taken
        // out of the queue here. Later checks by callers then see only what they themselves start.
        assertEquals("yulong.intent.action.CITY_MAP", shadowOf(activity).getNextStartedActivity().getAction());
        return activity;
    }

    /** A finger tap on the activity's window at (x, y), held for the given time. */
    static void press(Activity activity, int x, int y, long ms) throws InterruptedException {
        // DOWN and UP share the down time t. The UP's event time is read after the hold, so a 1000
        // ms press spans a real second and reads as a long press, while 50 ms stays a tap.
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Settling during the hold lets the app's handlers and timers run while the finger is
        // down.
        Host.settle(ms);
        activity.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        Host.settle(100);
    }

    /** The texts of the latest window: a dialog or popup over the map. */
    static List<String> topTexts() {
        List<View> windows = Host.windows();
        // The last entry of Host.windows is taken as the window opened most recently, the popup or
        // dialog over the map.
        return Host.texts(windows.get(windows.size() - 1));
    }

    /** A finger drag on the activity's window from (x, y) by (dx, dy), in five moves. */
    static void drag(Activity activity, float x, float y, float dx, float dy) {
        // All event times derive from t rather than the clock, and nothing settles between moves,
        // so the whole drag is delivered at once.
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Each MOVE goes a fifth further along, 20 ms later: for dx = 120 the x steps are +24,
            // +48, +72, +96 and +120.
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5, 0));
        }
        // The UP lands on the final point (x + dx, y + dy), 120 ms after the down.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void launcherOpensTheMapBehindTheNoticeAndTheWelcomePicture() throws Exception {
        Host.prepare();
        Activity activity = Host.start(Host.launcher());
        assertTrue(activity instanceof MainMapExActivity);
        // Host.dialogs is read in order: the welcome picture first, the notice second.
        Dialog welcome = Host.dialogs().get(0);
        assertTrue(welcome instanceof WelcomeDialog);
        assertEquals(R.drawable.start_gps,
                shadowOf(welcome.getWindow().getDecorView().getBackground()).getCreatedFromResId());
        Dialog notice = Host.dialogs().get(1);
        assertEquals(activity.getString(R.string.noice_title), Host.texts(notice).get(0));
        // The do-not-show-again box starts ticked.
        assertTrue(((MainMapExActivity) activity).noticeCheckBox.isChecked());

        assertTrue(Host.click(activity.getString(R.string.noice_ensure)));
        awaitMap((MainMapExActivity) activity);
        // After the map is up, the no-license toast is expected among the toasts shown.
        assertTrue(Host.toasts().contains(activity.getString(R.string.no_license)));
        View map = activity.findViewById(R.id.navimap);
        assertNotNull(map);
        assertTrue(map.isShown() && map.getWidth() > 0);
        TextView scale = activity.findViewById(R.id.scale);
        assertTrue(scale.isShown());
        // At the start zoom level of 12 the scale bar reads 200 m.
        assertEquals("200" + activity.getString(R.string.m), scale.getText().toString());
        assertTrue(Host.dialogs().stream().noneMatch(d -> d instanceof WelcomeDialog || d == notice));

        // The box was ticked: the notice is not to be shown again.
        assertFalse(activity.getSharedPreferences("notice_show_again", Context.MODE_PRIVATE).getBoolean("show_again", true));
    }

    @Test
    public void anUntickedNoticeComesBack() throws Exception {
        Host.prepare();
        MainMapExActivity activity = (MainMapExActivity) Host.start(Host.launcher());
        // Clicking the box's label unticks the box before the notice is confirmed.
        assertTrue(Host.click("不再提示"));
        assertFalse(activity.noticeCheckBox.isChecked());
        assertTrue(Host.click(activity.getString(R.string.noice_ensure)));
        awaitMap(activity);
        assertTrue(activity.getSharedPreferences("notice_show_again", Context.MODE_PRIVATE).getBoolean("show_again", true));
    }

    @Test
    public void aTickedNoticeIsNotShownAgainAndTheMapLoadsByItself() throws Exception {
        Host.prepare();
        // commit writes synchronously, so the preference is in place before the activity reads it
        // on start.
        RuntimeEnvironment.getApplication().getSharedPreferences("notice_show_again", Context.MODE_PRIVATE)
                .edit().putBoolean("show_again", false).commit();
        MainMapExActivity activity = (MainMapExActivity) Host.start(Host.launcher());
        // With the preference false, only the welcome picture is up and no confirm click is needed
        // before the map loads.
        assertEquals(1, Host.dialogs().size());
        assertTrue(Host.dialogs().get(0) instanceof WelcomeDialog);
        awaitMap(activity);
        assertTrue(activity.findViewById(R.id.navimap).isShown());
        assertTrue(Host.dialogs().stream().noneMatch(d -> d instanceof WelcomeDialog));
    }

    @Test
    public void mapDataOnlyOnTheRemovableCardIsUsedFromThere() throws Exception {
        Host.prepare();
        // The internal mapbar/cn folder is renamed onto the removable card, so the card holds the
        // map data and internal storage no longer does.
        File removable = new File(ShadowDeviceStorage.REMOVABLE, "mapbar/cn");
        assertTrue(removable.getParentFile().mkdirs());
        assertTrue(new File(ShadowDeviceStorage.INTERNAL, "mapbar/cn").renameTo(removable));
        MainMapExActivity activity = (MainMapExActivity) Host.start(Host.launcher());
        // With the data found on the card, no missing-data toast is shown.
        assertFalse(Host.toasts().contains(activity.getString(R.string.no_mapbar_dir)));
        assertTrue(Host.click(activity.getString(R.string.noice_ensure)));
        awaitMap(activity);
        // The data path becomes the removable root plus "/mapbar/", with the trailing slash.
        assertEquals(ShadowDeviceStorage.REMOVABLE + "/mapbar/", MConfigs.SDCARD_PATH);
    }

    @Test
    public void withoutMapDataTheMapSaysSoAndStartsAllTheSame() throws Exception {
        Host.prepare();
        File internal = new File(ShadowDeviceStorage.INTERNAL, "mapbar/cn");
        // base.dat is deleted first because File.delete fails on a folder that is not empty; the
        // && stops at the first failure.
        assertTrue(new File(internal, "base.dat").delete() && internal.delete());
        MainMapExActivity activity = (MainMapExActivity) Host.start(Host.launcher());
        // Without the data the missing-data toast appears, yet the notice and the map still come
        // up.
        assertTrue(Host.toasts().contains(activity.getString(R.string.no_mapbar_dir)));
        assertTrue(Host.click(activity.getString(R.string.noice_ensure)));
        awaitMap(activity);
        assertTrue(activity.findViewById(R.id.navimap).isShown());
    }

    @Test
    public void zoomButtonsVolumeKeysAndADragWork() throws Exception {
        MainMapExActivity activity = openMap();
        NaviMapView map = activity.findViewById(R.id.navimap);
        TextView scale = activity.findViewById(R.id.scale);
        // Zoom levels and scale texts as asserted: 12 reads 200 m, one step in gives 13 and 50 m,
        // and two steps out from there give 11 and 400 m.
        assertEquals(12, map.getZoomLevel());
        assertTrue(activity.findViewById(R.id.zoom_in).performClick());
        Host.settle(100);
        assertEquals(13, map.getZoomLevel());
        assertEquals("50" + activity.getString(R.string.m), scale.getText().toString());
        assertTrue(activity.findViewById(R.id.zoom_out).performClick());
        assertTrue(activity.findViewById(R.id.zoom_out).performClick());
        Host.settle(100);
        assertEquals(11, map.getZoomLevel());
        assertEquals("400" + activity.getString(R.string.m), scale.getText().toString());

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Music volume starts at 5. Each volume key press moves it by one: 5 up to 6, then down
        // twice to 4. dispatchKeyEvent returning true shows the activity handled the key.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Dragging to the right brings the land to the west into view.
        GeoPoint before = map.getMapCenter();
        drag(activity, 100, 300, 120, 0);
        Host.settle(100);
        // A 120-pixel drag to the right must lower the centre's longitude, that is, move the view
        // westward.
        assertTrue(map.getMapCenter().getLongitudeE6() < before.getLongitudeE6());
        // The latitude may change by at most 1000 E6 units, one thousandth of a degree, during a
        // horizontal drag.
        assertEquals(before.getLatitudeE6(), map.getMapCenter().getLatitudeE6(), 1000);
    }

    @Test
    public void layerPopupSwitchesTrafficAndTheSavedPlaces() throws Exception {
        MainMapExActivity activity = openMap();
        // The saved place uses the same units as the car point: 3991620 is 39.9162 degrees
        // latitude and 11639720 is 116.3972 degrees longitude.
        PoiObject saved = new PoiObject();
        saved.setName("故宫");
        saved.setLat(3991620);
        saved.setLon(11639720);
        assertTrue(new PoiDao(activity).addPoiToFavorites(saved));
        NaviMapView map = activity.findViewById(R.id.navimap);

        assertTrue(Host.click("图层"));
        // The layers popup lists exactly three rows, in this order.
        assertEquals(Arrays.asList("实时路况", "GPS地图", "显示收藏"), topTexts());
        assertTrue(Host.click("实时路况"));
        assertTrue(map.isTraffic());
        assertTrue(activity.gpsController.isShowTmc());
        assertTrue(Host.click("GPS地图"));
        // After the GPS map row is clicked, dummyText2 must be opaque green (alpha FF, RGB
        // 008000).
        assertEquals(0xFF008000, activity.dummyText2.getCurrentTextColor());
        int overlays = map.getOverlays().size();
        assertTrue(Host.click("显示收藏"));
        // Showing favourites adds exactly one overlay, counted against the size taken just before.
        assertEquals(overlays + 1, map.getOverlays().size());
        assertTrue(activity.gpsController.isShowFavoritePoi());

        // A second click on each row toggles that option off again.
        assertTrue(Host.click("实时路况"));
        assertFalse(map.isTraffic());
        assertTrue(Host.click("显示收藏"));
        Host.settle(100);
        assertFalse(activity.gpsController.isShowFavoritePoi());
    }

    @Test
    public void locateMovesTheMapBackToTheCarAndFollowsIt() throws Exception {
        MainMapExActivity activity = openMap();
        NaviMapView map = activity.findViewById(R.id.navimap);
        // The car stands at the phone's GPS fix; the map is dragged away from it.
        drag(activity, 100, 300, 120, 0);
        Host.settle(200);
        // After the drag the centre, converted to car units by "/ 10", must be more than 10 units
        // off the car's longitude.
        assertNotEquals(activity.getNaviController().getCarPoint().x, map.getMapCenter().getLongitudeE6() / 10, 10);
        assertTrue(activity.findViewById(R.id.fix_layer).performClick());
        // 1.5 s lets the map move back to the car before the centre is checked.
        Host.settle(1500);
        assertCentredOnTheCar(activity, map);
        assertEquals(View.VISIBLE, activity.fixButton.getVisibility());

        // The map keeps following the car.
        Point before = activity.getNaviController().getCarPoint();
        // A new GPS fix moves the car; the map must move with it without another press of the
        // locate button.
        Host.fix(39.9187, 116.4075);
        Host.settle(200);
        assertNotEquals(before, activity.getNaviController().getCarPoint());
        assertCentredOnTheCar(activity, map);
    }

    private static void assertCentredOnTheCar(MainMapExActivity activity, NaviMapView map) {
        Point car = activity.getNaviController().getCarPoint();
        // Latitude comes from the car's y and longitude from its x, each within one car unit.
        assertEquals(car.y, map.getMapCenter().getLatitudeE6() / 10, 1);
        assertEquals(car.x, map.getMapCenter().getLongitudeE6() / 10, 1);
    }

    @Test
    public void locateWithoutAFixSaysThatLocatingFailed() throws Exception {
        MainMapExActivity activity = openMap();
        // The user switches the GPS off: the phone gives no more fixes.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Waits up to 15 s until dataPool.getNavigating() turns false after the GPS provider is
        // off, before locate is pressed.
        assertTrue(Host.settle(15000, () -> !activity.dataPool.getNavigating()));
        assertTrue(activity.findViewById(R.id.fix_layer).performClick());
        // The progress spinner shows while locating. The failure toast must come within 25 s,
        // after which the spinner is hidden and the button's icon is back to follow_fix.
        assertEquals(View.VISIBLE, activity.fixProgress.getVisibility());
        assertTrue(Host.settle(25000, () -> Host.toasts().contains(activity.getString(R.string.mapfixfail))));
        assertEquals(View.INVISIBLE, activity.fixProgress.getVisibility());
        assertEquals(R.drawable.follow_fix, shadowOf(activity.fixButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aTapOnTheCarOrALongPressOpensThePointPopup() throws Exception {
        MainMapExActivity activity = openMap();
        NaviMapView map = activity.findViewById(R.id.navimap);
        String myPoint = activity.getString(R.string.my_point);
        String mapPoint = activity.getString(R.string.map_point);
        Point car = activity.getNaviController().getCarPoint();
        // The car point is scaled by 10 into E6 units, with latitude from y and longitude from x,
        // then projected to screen pixels for the tap.
        Point carPixel = map.getProjection().toPixels(new GeoPoint(car.y * 10, car.x * 10), null);

        // A 50 ms press on the car is a tap. It opens the popup headed with the my-point name,
        // followed by the same three actions as for a map point.
        press(activity, carPixel.x, carPixel.y, 50);
        assertEquals(Arrays.asList(myPoint, "搜周边", "导航", "路线"), topTexts());
        assertTrue(Host.click(myPoint));
        assertEquals("yulong.intent.action.SEARCHDETAIL", shadowOf(activity).getNextStartedActivity().getAction());
        // Choosing the popup's title makes the car position the start POI and closes the popup.
        assertEquals(myPoint, activity.dataPool.getStartPoi().getName());
        assertFalse(activity.mapPopup.isShowing());

        press(activity, 200, 350, 1000);
        // The pressed spot is converted with the same projection the map uses, to compare with the
        // end point stored below.
        GeoPoint pressed = map.getProjection().fromPixels(200, 350);
        assertEquals(Arrays.asList(mapPoint, "搜周边", "导航", "路线"), topTexts());
        assertTrue(Host.click("路线"));
        assertEquals("yulong.intent.action.ROUTING", shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(mapPoint, activity.dataPool.getEndPt().getName());
        // The end point keeps the pressed position in car units, that is, E6 divided by 10.
        assertEquals(pressed.getLatitudeE6() / 10, activity.dataPool.getEndPt().getLat());
        assertEquals(pressed.getLongitudeE6() / 10, activity.dataPool.getEndPt().getLon());

        press(activity, 200, 350, 1000);
        assertTrue(Host.click("搜周边"));
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals("yulong.intent.action.SEARCH", search.getAction());
        // The search screen is started with initSearch true, and the pressed point becomes the
        // data pool's current POI.
        assertTrue(search.getBooleanExtra("initSearch", false));
        assertEquals(mapPoint, activity.dataPool.getCurrentPoi().getName());
    }

    /** Opens the left menu with the action bar's menu button and waits until it is open. */
    static void openMenu(MainMapExActivity activity) throws InterruptedException {
        assertTrue(Host.click("菜单"));
        // mainRightLayout slides to X = activity.distance when the menu is open and back to 0 when
        // it closes; the wait polls that X.
        assertTrue(Host.settle(5000, () -> activity.mainRightLayout.getX() == activity.distance));
    }

    /** A finger tap at the middle of the shown view with this text. */
    static void touch(Activity activity, String text) throws InterruptedException {
        // getLocationInWindow gives the view's top-left corner, and adding half its width and
        // height taps its centre.
        View view = Host.find(activity.getWindow().getDecorView(), text);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        press(activity, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2, 50);
    }

    @Test
    public void aTouchOnTheTopBarsSearchBoxAndMenuOpensThem() throws Exception {
        MainMapExActivity activity = openMap();
        touch(activity, "搜索地点、公交、路线");
        assertEquals("yulong.intent.action.SEARCH", shadowOf(activity).getNextStartedActivity().getAction());
        touch(activity, "菜单");
        assertTrue(Host.settle(5000, () -> activity.mainRightLayout.getX() == activity.distance));
    }

    @Test
    public void leftMenuOpensAndEachRowStartsItsScreen() throws Exception {
        MainMapExActivity activity = openMap();
        // Expected action per menu row. null means the row starts nothing, except row 4, which
        // starts CityListViewActivity by class name and is checked separately.
        String[] actions = {null, "yulong.intent.action.NAVI", "yulong.intent.action.NAVI",
            "yulong.intent.action.SEARCH", null, null, "yulong.intent.action.ROUTING",
            "yulong.intent.action.NAVI", "yulong.intent.action.GPSActivity",
            "yulong.intent.action.MAPDOWNLOADINFO", "yulong.intent.action.SETTINGS"};
        for (int row = 0; row < actions.length; row++) {
            // Choosing a row closes the menu, so it is reopened for every row.
            openMenu(activity);
            ListView rows = activity.findViewById(R.id.slib_functionListview);
            // performItemClick needs a view for the row, so the adapter builds one.
            rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, 0);
            // The menu closes first, then the row's screen opens.
            assertTrue(Host.settle(5000, () -> activity.mainRightLayout.getX() == 0));
            // The extra settle lets the row's screen start after the menu has closed.
            Host.settle(200);
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (row == 4) {
                assertEquals(CityListViewActivity.class.getName(), started.getComponent().getClassName());
            } else if (actions[row] == null) {
                assertNull(started);
            } else {
                assertEquals(actions[row], started.getAction());
            }
            if (row == 1 || row == 7) {
                // Rows 1 and 7 both start NAVI but pick different tabs in tabBundle: 2 for row 1
                // and 1 for row 7.
                assertEquals(row == 1 ? 2 : 1, started.getBundleExtra("tabBundle").getInt("tab"));
            }
        }

        // The city at the foot of the menu opens the city map.
        openMenu(activity);
        assertTrue(Host.click("切换城市"));
        assertEquals("yulong.intent.action.CITY_MAP", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backOnTheMapAsksBeforeLeaving() throws Exception {
        MainMapExActivity activity = openMap();
        // Back is sent as ACTION_UP. On the map it brings up the quit prompt with a title, a
        // message and two buttons.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(Arrays.asList(activity.getString(R.string.prompt), activity.getString(R.string.quit),
                activity.getString(R.string.cancel), activity.getString(R.string.ok)), topTexts());
        assertTrue(Host.click(activity.getString(R.string.cancel)));
        Host.settle(100);
        // Cancel leaves the activity running.
        assertFalse(activity.isFinishing());

        // With the menu open, Back closes it first.
        openMenu(activity);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // With the menu open, Back slides it shut (X back to 0) and shows no quit prompt.
        assertTrue(Host.settle(5000, () -> activity.mainRightLayout.getX() == 0));
        assertFalse(topTexts().contains(activity.getString(R.string.quit)));

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(Host.click(activity.getString(R.string.ok)));
        Host.settle(100);
        // OK on the prompt finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
