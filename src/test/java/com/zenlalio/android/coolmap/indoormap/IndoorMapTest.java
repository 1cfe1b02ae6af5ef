/*
 * Drives the indoor-map screens under Robolectric: city, mall and floor lists leading to a floor
 * map, the store search with its letter side bar and filter, and store details with error
 * corrections. It also covers the landscape floor switch and the failure views shown when no data
 * is found. Each test calls Host.prepare first and launches screens with Host.start. Where a click
 * starts a screen, the test takes the recorded intent from the application's shadow and starts it.
 * Server replies arrive on worker threads, so each check after a request goes through await, which
 * idles the main looper until the condition holds. The click and tap helpers also idle it, so
 * posted handlers run before the next assertion.
 */
package com.zenlalio.android.coolmap.indoormap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlalio.android.coolmap.R;
import com.diandao.mbsmap.MBSOperations;
import com.zenlalio.android.coolmap.host.Host;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The indoor maps against the indoor server (stubs/data/indoor). */
@RunWith(RobolectricTestRunner.class)
public class IndoorMapTest {

    /**
     * A fresh empty directory per test; the failure tests point coolmap.data.dir at it so no data
     * is found there.
     */
    @Rule
    public TemporaryFolder emptyData = new TemporaryFolder();

    @Test
    public void cityListLeadsThroughMallsAndFloorsToTheFloorMap() throws Exception {
        Host.prepare();
        Application app = RuntimeEnvironment.getApplication();
        // Its senders (the main map's menus, the navigation hub) start it by its class.
        CityListViewActivity cities = (CityListViewActivity) Host.start(new Intent(app, CityListViewActivity.class));
        // shown reads only views that are shown, so the wait is for three laid-out rows, not only
        // for the data.
        await(() -> cities.cityListView.getChildCount() == 3);
        assertEquals(Arrays.asList("北京市", "上海市", "广州市"), shown(cities.cityListView));

        click(cities.cityListView, 0);
        // The row click only records the started intent; starting it here is what makes the mall
        // screen exist.
        MallListViewActivity malls = (MallListViewActivity) Host.start(shadowOf(app).getNextStartedActivity());
        ListView mallList = (ListView) malls.findViewById(R.id.mall_listview);
        await(() -> mallList.getChildCount() == 2);
        assertEquals(Arrays.asList("西单大悦城", "国贸商城"), shown(mallList));
        assertEquals("商场列表(北京市)", malls.getActionBar().getTitle());

        click(mallList, 0);
        FloorSelectorActivity floors = (FloorSelectorActivity) Host.start(shadowOf(app).getNextStartedActivity());
        await(() -> floors.mList.getChildCount() == 3);
        // Each floor row gives two texts, its name and its description, so three rows yield six
        // strings.
        assertEquals(Arrays.asList("B1", "美食广场", "1F", "服饰 咖啡", "2F", "运动品牌"), shown(floors.mList));

        // Position 1 is the 1F row, which is the floor the map then opens on.
        click(floors.mList, 1);
        IndoorMapActivity map = (IndoorMapActivity) Host.start(shadowOf(app).getNextStartedActivity());
        await(() -> "1F".contentEquals(map.floorTitleView.getText()));
        assertEquals("西单大悦城", ((TextView) map.findViewById(R.id.titlebar_text)).getText().toString());

        AdapterView<?> switcher = (AdapterView<?>) map.findViewById(R.id.hlv_floor_switch_control);
        // In portrait the horizontal switcher lists floors from the lowest up; the landscape test
        // shows the reverse order.
        assertEquals(Arrays.asList("B1", "1F", "2F"), shown(switcher));
        View floor2 = switcher.getChildAt(2);
        // Taps the centre of the third child (2F), worked out from its bounds so it holds at any
        // layout size.
        tap(switcher, (floor2.getLeft() + floor2.getRight()) / 2f, (floor2.getTop() + floor2.getBottom()) / 2f);
        await(() -> "2F".contentEquals(map.floorTitleView.getText()));

        // At the starting zoom, zoom-out is disabled; one zoom-in enables it and one zoom-out
        // brings it back to the limit.
        assertFalse(map.zoomOutButton.isEnabled());
        map.zoomInButton.performClick();
        assertTrue(map.zoomOutButton.isEnabled());
        map.zoomOutButton.performClick();
        assertFalse(map.zoomOutButton.isEnabled());

        // 阿迪达斯 is the unit from (50,50) to (450,250) of the 1000 x 600 floor, which fits the
        // view at 0.9 of its size.
        View mapView = map.indoorMapView;
        float scale = Math.min(mapView.getWidth() / 1000f, mapView.getHeight() / 600f) * 0.9f;
        // The unit's centre (250,150) lies (-250,-150) floor units from the floor centre
        // (500,300); scaled and added to the view centre this gives the screen point, e.g. a
        // 1000x600 view gives scale 0.9 and the point (275,165).
        tap(mapView, mapView.getWidth() / 2f + (250 - 500) * scale, mapView.getHeight() / 2f + (150 - 300) * scale);
        assertTrue(map.indoorMapView.mPopView.isShown());
        assertEquals("阿迪达斯", map.indoorMapView.mPopTitle.getText().toString());
        assertEquals("2F", map.indoorMapView.mPopDetail.getText().toString());
    }

    @Test
    public void storeSearchFindsStoresAndTheSideBarJumpsToALetter() throws Exception {
        Host.prepare();
        FloorSelectorActivity floors = startFloorSelector();
        floors.searchButton.performClick();
        StoreListView stores = floors.storeListView;
        await(() -> stores.listView.getChildCount() > 0);
        // The list starts with the letter header A, then the store and its floor.
        assertEquals(Arrays.asList("A", "阿迪达斯", "2F"), shown(stores.listView).subList(0, 3));

        stores.searchView.getSearchEditText().setText("nk");
        await(() -> stores.listView.getChildCount() == 1);
        assertEquals(Arrays.asList("耐克", "2F"), shown(stores.listView));
        // The side bar is hidden while a filter text is set and shown again once the text is
        // empty.
        assertEquals(View.GONE, stores.sideBar.getVisibility());
        stores.searchView.getSearchEditText().setText("");
        await(() -> stores.listView.getChildCount() > 1);
        assertEquals(View.VISIBLE, stores.sideBar.getVisibility());

        // The bar holds one row per letter group: A B H K M N X Z.
        float rowHeight = stores.sideBar.getHeight() / 8f;
        long now = SystemClock.uptimeMillis();
        // With eight equal rows, y = 6.5 row heights is the middle of the seventh row, X in A B H
        // K M N X Z; x = 5 lies at the bar's left edge.
        stores.sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, rowHeight * 6.5f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stores.mPopupWindow.isShowing());
        assertEquals("X", stores.popupText.getText().toString());
        await(() -> shown(stores.listView).contains("星巴克"));
        // After the jump the list holds only its laid-out rows, so 阿迪达斯 under A is no longer among
        // them.
        assertFalse(shown(stores.listView).contains("阿迪达斯"));
        stores.sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, rowHeight * 6.5f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Lifting the finger hides the letter pop-up again.
        assertFalse(stores.mPopupWindow.isShowing());

        click(stores.listView, 5);
        // Picking a store hides the list and records an intent for IndoorMapActivity rather than
        // starting it.
        assertEquals(View.GONE, stores.getVisibility());
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IndoorMapActivity.class.getName(), open.getComponent().getClassName());
        // The same storeId, floorNo and mallId values are what the next test passes to open the
        // map directly.
        assertEquals("1006", open.getStringExtra("storeId"));
        assertEquals("2", open.getStringExtra("floorNo"));
        assertEquals("bj_xd", open.getStringExtra("mallId"));
    }

    @Test
    public void storeDetailShowsTheStoreAndPostsACorrection() throws Exception {
        Host.prepare();
        Application app = RuntimeEnvironment.getApplication();
        // As a store picked in the store search opens it.
        Intent open = new Intent(app, IndoorMapActivity.class).putExtra("storeId", "1006").putExtra("mallId", "bj_xd")
                .putExtra("mallName", "西单大悦城").putExtra("cityCode", "010").putExtra("floorNo", "2");
        IndoorMapActivity map = (IndoorMapActivity) Host.start(open);
        // The pop-up appears only after the store data has arrived, so this also waits for the
        // floor title.
        await(() -> map.indoorMapView.mPopView.isShown());
        assertEquals("1F", map.floorTitleView.getText().toString());
        assertEquals("星巴克", map.indoorMapView.mPopTitle.getText().toString());

        // A tap at (5,5) inside the pop-up opens the store's detail screen.
        tap(map.indoorMapView.mPopView, 5, 5);
        StoreDetailActivity detail = (StoreDetailActivity) Host.start(shadowOf(app).getNextStartedActivity());
        // storeInfo is set once the reply has been read, so the texts below are checked only after
        // it.
        await(() -> detail.storeInfo != null);
        // containsAll ignores order and any other texts on the screen.
        assertTrue(Host.texts(detail).containsAll(Arrays.asList("星巴克", "1F 101", "010-66001006",
                "北京市西城区西单北大街131号", "咖啡与茶饮。")));

        detail.findViewById(R.id.button_store_error_correction).performClick();
        AlertDialog kinds = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 2 of the correction kinds is the phone number, as the input's hint shows.
        click(kinds.getListView(), 2);
        Dialog correction = ShadowDialog.getLatestDialog();
        EditText input = (EditText) correction.findViewById(R.id.correction_error_item_content);
        assertEquals("请输入正确的商铺电话", input.getHint().toString());
        input.setText("010-66009999");
        correction.findViewById(R.id.correction_error_item_ok).performClick();
        // Submitting replies on a worker thread, so the toast is awaited rather than read at once.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownStoreFailsToLoadAndItsCorrectionIsRefused() throws Exception {
        Host.prepare();
        // As a map pop-up opens the details of a store that the server does not know.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StoreDetailActivity.class).putExtra("StoreId", "9999")
                .putExtra("mallId", "bj_xd").putExtra("StoreName", "新店").putExtra("CityCode", "010");
        StoreDetailActivity detail = (StoreDetailActivity) Host.start(open);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
        // The name comes from the StoreName extra and stays on screen even though loading failed.
        assertEquals("新店", ((TextView) detail.findViewById(R.id.storedetail_name)).getText().toString());
        // Clears the failure toast so the await below waits for a new one instead of matching this
        // one at once.
        ShadowToast.reset();

        detail.findViewById(R.id.button_store_error_correction).performClick();
        // Item 1 is the name correction, checked below by sending an empty and then a filled-in
        // name.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 1);
        Dialog correction = ShadowDialog.getLatestDialog();
        // A new name is needed: without one the dialog stays and nothing is sent.
        correction.findViewById(R.id.correction_error_item_ok).performClick();
        assertTrue(correction.isShowing());
        // No new dialog replaced the correction dialog, so the empty input sent nothing.
        assertSame(correction, ShadowDialog.getLatestDialog());

        ((EditText) correction.findViewById(R.id.correction_error_item_content)).setText("新店名");
        correction.findViewById(R.id.correction_error_item_ok).performClick();
        // With a name entered the dialog closes; the unknown store's correction then ends in the
        // failure toast.
        assertFalse(correction.isShowing());
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("提交失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storeFilterNarrowsWhileTypingAndRescansWhenTheTextShortens() throws Exception {
        Host.prepare();
        FloorSelectorActivity floors = startFloorSelector();
        floors.searchButton.performClick();
        StoreListView stores = floors.storeListView;
        await(() -> stores.listView.getChildCount() > 0);
        EditText search = stores.searchView.getSearchEditText();

        // Latin text matches the initials of the names.
        search.setText("k");
        // "k" is in the initials of 肯德基 (kdj), 耐克 (nk) and 星巴克 (xbk), so all three stay; "kd" then
        // leaves only kdj.
        await(() -> stores.listView.getChildCount() == 3);
        assertEquals(Arrays.asList("肯德基", "耐克", "星巴克"), names(stores.listView));
        search.setText("kd");
        await(() -> stores.listView.getChildCount() == 1);
        assertEquals(Arrays.asList("肯德基"), names(stores.listView));
        // Shortening back to "k" brings back the stores that "kd" dropped, so a shorter text does
        // not search only the narrowed list.
        search.setText("k");
        await(() -> stores.listView.getChildCount() == 3);
        assertEquals(Arrays.asList("肯德基", "耐克", "星巴克"), names(stores.listView));
        // A longer text that does not go on from the last one looks through all stores again.
        search.setText("dl");
        await(() -> stores.listView.getChildCount() == 1);
        // "dl" is in 麦当劳's initials (mdl) only.
        assertEquals(Arrays.asList("麦当劳"), names(stores.listView));

        // Chinese text matches the names themselves.
        search.setText("德");
        await(() -> stores.listView.getChildCount() == 1);
        assertEquals(Arrays.asList("肯德基"), names(stores.listView));

        search.setText("q");
        // "q" matches no store, so the list is empty and the warning text shows.
        await(() -> stores.listView.getChildCount() == 0);
        assertTrue(stores.noItemWarning.isShown());
        assertEquals("没有找到相关商铺", stores.noItemWarning.getText().toString());
        search.setText("");
        await(() -> stores.listView.getChildCount() > 1);
        assertFalse(stores.noItemWarning.isShown());
        // Clearing the text restores the grouped list, which starts again with the header A.
        assertEquals("A", shown(stores.listView).get(0));
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeTheFloorSwitchListsTheTopFloorFirstAndFollowsAPickedStore() throws Exception {
        Host.prepare();
        // As a row of the floor selector opens the map.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), IndoorMapActivity.class).putExtra("mallId", "bj_xd")
                .putExtra("mallName", "西单大悦城").putExtra("cityCode", "010").putExtra("floorIndex", "0");
        IndoorMapActivity map = (IndoorMapActivity) Host.start(open);
        // floorIndex "0" opens the lowest floor, B1.
        await(() -> "B1".contentEquals(map.floorTitleView.getText()));
        // In landscape the switch is a vertical ListView with its own id, not the portrait
        // horizontal one.
        ListView switcher = (ListView) map.findViewById(R.id.lv_floor_switch_control);
        assertTrue(switcher.isShown());
        assertEquals(Arrays.asList("2F", "1F", "B1"), shown(switcher));
        // Listed from the top floor down, B1 is row 2 and carries the selected colour.
        assertEquals(SELECTED, background(switcher.getChildAt(2)));

        click(switcher, 0);
        await(() -> "2F".contentEquals(map.floorTitleView.getText()));
        assertEquals(SELECTED, background(switcher.getChildAt(0)));

        // A store picked in the map's own store list is shown in place, its floor selected.
        map.storeListButton.performClick();
        await(() -> map.storeListView.listView.getChildCount() > 0);
        // Row 2 of the map's own store list is 肯德基 on B1, so the map switches from 2F to B1.
        click(map.storeListView.listView, 2);
        await(() -> "B1".contentEquals(map.floorTitleView.getText()));
        assertEquals("肯德基", map.indoorMapView.mPopTitle.getText().toString());
        assertEquals(SELECTED, background(switcher.getChildAt(2)));
        // The highlight has moved: the B1 row is selected and the 2F row is back to normal.
        assertEquals(NORMAL, background(switcher.getChildAt(0)));
    }

    @Test
    public void cityListShowsTheFailureWhenTheServerHasNoCities() throws Exception {
        Host.prepare();
        // As the main map does at start; this install's cache holds no city list yet.
        MBSOperations.initMapCtlWithAppContext(RuntimeEnvironment.getApplication(), null, null, null);
        // Points the data directory at the empty temporary folder, so no city list is found.
        System.setProperty("coolmap.data.dir", emptyData.getRoot().getPath());
        try {
            CityListViewActivity cities = (CityListViewActivity) Host.start(
                    new Intent(RuntimeEnvironment.getApplication(), CityListViewActivity.class));
            await(() -> cities.failToGetCityView.isShown());
            assertEquals("获取室内地图城市失败", cities.failToGetCityView.getText().toString());
            assertFalse(cities.progressBar.isShown());
            assertEquals(0, cities.cityListView.getChildCount());
        } finally {
            // Cleared in finally so later tests in the same run see the normal data even if an
            // assertion fails.
            System.clearProperty("coolmap.data.dir");
        }
    }

    @Test
    public void aStoreListThatFailedToLoadLoadsWhenShownAgain() throws Exception {
        Host.prepare();
        // As the main map does at start; this install's cache holds no store list yet.
        MBSOperations.initMapCtlWithAppContext(RuntimeEnvironment.getApplication(), null, null, null);
        System.setProperty("coolmap.data.dir", emptyData.getRoot().getPath());
        FloorSelectorActivity floors;
        StoreListView stores;
        try {
            floors = startFloorSelector();
            floors.searchButton.performClick();
            stores = floors.storeListView;
            await(() -> stores.failView.isShown());
            assertEquals("获取信息失败", stores.failView.getText().toString());
        } finally {
            // Cleared before the retry below, so the second showing of the list finds the stores.
            System.clearProperty("coolmap.data.dir");
        }
        // Hidden and shown again (the server answers now), the list asks again.
        floors.searchButton.performClick();
        floors.searchButton.performClick();
        await(() -> stores.listView.getChildCount() > 0);
        assertEquals(Arrays.asList("A", "阿迪达斯", "2F"), shown(stores.listView).subList(0, 3));
        assertFalse(stores.failView.isShown());
    }

    /** The colours of the floor switch's rows (IndoorMapActivity). */
    private static final int NORMAL = Color.DKGRAY, SELECTED = Color.argb(255, 51, 181, 230);

    private static int background(View row) {
        // Assumes each row's background is a plain ColorDrawable; any other drawable makes the
        // cast fail.
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    /** The floor selector of 西单大悦城, as a row of the mall list opens it. */
    private static FloorSelectorActivity startFloorSelector() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FloorSelectorActivity.class).putExtra("mallId", "bj_xd")
                .putExtra("mallName", "西单大悦城").putExtra("cityCode", "010");
        return (FloorSelectorActivity) Host.start(open);
    }

    /**
     * Lets the main looper run until the condition holds, for at most 10 s: the server's replies
     * come from worker threads.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Idles once first, so a condition already met passes without sleeping.
        shadowOf(Looper.getMainLooper()).idle();
        // 1000 rounds of 10 ms give the 10 s limit; the loop stops as soon as the condition holds.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("not reached in 10 s", condition.getAsBoolean());
    }

    private static void click(AdapterView<?> list, int position) {
        // getChildAt counts only laid-out rows, so the position is made relative to the first
        // visible one; a row off screen gives null.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // Calls the item listener directly, without going through touch events.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up share one time and point, so the view sees a tap rather than a drag or a
        // long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // A single tap is confirmed once no second tap can follow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 1));
    }

    /** The texts shown in the view, in view order. */
    private static List<String> shown(View view) {
        List<String> out = new ArrayList<>();
        // A hidden view adds nothing, and neither do its children.
        if (!view.isShown()) {
            return out;
        }
        // Empty texts are skipped, so blank labels do not shift the lists compared in the tests.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first, so a row's texts come before those of the next row.
                out.addAll(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The store names in the shown rows of the store list. */
    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reads only the TextView with id textView in each laid-out row, leaving out headers'
            // other texts and the floor text.
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.textView)).getText().toString());
        }
        return out;
    }
}
