/*
 * Runs the app's search screens under Robolectric and checks them against the stub servers that
 * Host provides. The screens covered are keyword search with paging, nearby categories, indoor
 * maps, history, favourites, the detail actions, route searches and the offline search library.
 * Answers arrive on worker threads, so each test polls with until, which idles the main looper
 * between checks. The row helper lays a list out so that its rows exist before the test reads or
 * clicks them. Application-wide settings, the current place and the offline data persist between
 * steps, so goBackOnline undoes them after each test.
 */
package com.zenlalio.android.coolmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaza.android.api.search.object.PoiObject;
import com.ellaza.android.maps.GeoPoint;
import com.ellaza.android.navi.NaviMapView;
import com.zenlalio.android.coolmap.host.Host;
import com.zenlalio.android.coolmap.host.ShadowDeviceStorage;
import com.zenlalio.android.coolmap.indoormap.FloorSelectorActivity;
import com.zenlalio.android.coolmap.view.PoiOverlay;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Lets the main looper run until the condition holds (answers come on other threads). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // Polls for at most 400 rounds of 25 ms, about ten seconds. Idling the main looper is what
        // lets callbacks posted from worker threads reach the views.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more after the loop so that a last-round success still
        // passes and a failure gives a clear message.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lays the list out so that its rows exist, and returns row i. */
    static View row(ListView list, int i) {
        // A ListView creates child views only during layout. A 480 by 8000 area, exactly sized,
        // makes room for rows well beyond the first screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        // getChildAt counts from the first visible row, so the adapter position is shifted by it.
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    /** The shown view whose text is exactly this. */
    static View byText(Activity activity, String text) {
        View found = find(activity.getWindow().getDecorView(), text);
        assertTrue("no view shows " + text, found != null);
        return found;
    }

    private static View find(View view, String text) {
        // isShown is false when the view or any ancestor is hidden, so text on inactive tabs or
        // panels is skipped.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The search is depth-first, and the first match in child order wins.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Searches the keyword on a new search screen and opens the detail of its first result. */
    static Activity detailOfFirst(String keyword) throws Exception {
        // The search screen is opened through its intent action, as other screens and apps open
        // it.
        Activity search = Host.start(new Intent("yulong.intent.action.SEARCH"));
        ((EditText) search.findViewById(R.id.et_search_edit)).setText(keyword);
        ListView list = (ListView) search.findViewById(R.id.keyword_list);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The check button on a row, not the row itself, starts the detail screen; a tap on the
        // row body opens the map instead.
        row(list, 0).findViewById(R.id.item_check).performClick();
        Activity detail = Host.start(shadowOf(search).getNextStartedActivity());
        // The detail screen loads its place on a worker thread, and the progress bar is hidden
        // once that is done.
        until(() -> detail.findViewById(R.id.search_detail_progressbar).getVisibility() == View.GONE);
        return detail;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void keywordSearchListsPagesAndOpensPlaces() throws Exception {
        Host.prepare();
        Activity search = Host.start(new Intent("yulong.intent.action.SEARCH"));
        ((EditText) search.findViewById(R.id.et_search_edit)).setText("银行");
        ListView list = (ListView) search.findViewById(R.id.keyword_list);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // 22 banks in Beijing (the city of an empty city choice): a page of 20 and a "more" row.
        assertEquals(21, list.getAdapter().getCount());
        assertEquals("中国银行ATM(东长安街)", text(row(list, 0), R.id.item_title));
        assertEquals("北京市东城区东长安街25号", text(row(list, 0), R.id.item_sub_title));
        // Row 20 is the "more" row that follows the first page.
        assertEquals(View.VISIBLE, row(list, 20).findViewById(R.id.item_title_more).getVisibility());

        // Tapping "more" fetches the next page and appends it, so the 22nd bank arrives and no
        // "more" row is left after it.
        list.performItemClick(row(list, 20), 20, 0);
        until(() -> list.getAdapter().getCount() == 22);
        assertEquals(View.GONE, row(list, 21).findViewById(R.id.item_title_more).getVisibility());

        list.performItemClick(row(list, 0), 0, 0);
        Intent map = shadowOf(search).getNextStartedActivity();
        assertEquals("android.intent.action.VIEW", map.getAction());
        // The first bank's coordinates are passed latitude first, in degrees, for example 39.90734
        // north and 116.41024 east.
        assertEquals("coolgeo:39.90734,116.41024", map.getDataString());

        // The row's check button opens the place's detail instead of the map.
        row(list, 0).findViewById(R.id.item_check).performClick();
        assertEquals("yulong.intent.action.SEARCHDETAIL", shadowOf(search).getNextStartedActivity().getAction());

        ((EditText) search.findViewById(R.id.et_search_edit)).setText("");
        // Clearing the keyword hides the result list and brings back the tabs.
        assertEquals(View.GONE, search.findViewById(R.id.keyword_search_layout).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.tab_layout).getVisibility());
    }

    @Test
    public void theMapsSearchBoxShowsTheResultsOnTheMap() throws Exception {
        // This time the search screen is started by the map's own search box, so a picked result
        // is sent back to the map.
        MainMapExActivity map = MainMapTest.openMap();
        assertTrue(Host.click("搜索地点、公交、路线"));
        Activity search = Host.start(shadowOf(map).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.et_search_edit)).setText("银行");
        ListView list = (ListView) search.findViewById(R.id.keyword_list);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        String second = text(row(list, 1), R.id.item_title);

        // A result shows its page of ten on the map, numbered, with the chosen one's popup.
        list.performItemClick(row(list, 1), 1, 0);
        // Picking a result brings back the same map activity rather than creating a new one.
        assertSame(map, Host.start(shadowOf(search).getNextStartedActivity()));
        Host.settle(300);
        NaviMapView view = map.findViewById(R.id.navimap);
        // The map keeps the result page in its data pool, and element 1 is the row that was
        // tapped.
        PoiObject chosen = map.dataPool.getPoiArray()[1];
        // The map point is built from the place's coordinates multiplied by 10, for example a
        // latitude of 3990734 becomes 39907340.
        assertEquals(new GeoPoint(chosen.getLat() * 10, chosen.getLon() * 10), view.getMapCenter());
        // The popup shows the place's title followed by its three actions.
        assertEquals(Arrays.asList(second, "搜周边", "导航", "路线"), MainMapTest.topTexts());
        PoiOverlay markers = (PoiOverlay) view.getOverlays().stream().filter(o -> o instanceof PoiOverlay).findFirst().get();
        assertEquals(10, markers.size());
        // Marker 1 belongs to the chosen result, which is the one the map centres on.
        assertEquals(view.getMapCenter(), markers.getOverlayItem(1).getPoint());

        // Back on the map returns to the search screen.
        map.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The back key is sent as key-up, and on this map it starts the search screen again rather
        // than closing.
        assertEquals("yulong.intent.action.SEARCH", shadowOf(map).getNextStartedActivity().getAction());
    }

    /** Clicks the row of the list whose title is this. */
    private static void pick(ListView list, String title) {
        // Lays the list out again on each pass so that the row at each position exists before its
        // title is read.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(text(row(list, i), R.id.item_title))) {
                list.performItemClick(row(list, i), i, 0);
                return;
            }
        }
        // Fails the test when no row has the title, rather than leaving the test waiting on a list
        // that never changes.
        throw new AssertionError("no row " + title);
    }

    @Test
    public void aMallNearbyOpensItsIndoorMap() throws Exception {
        Host.prepare();
        // The offline maps are checked first so that, with none installed, the searches go online.
        CoolmapApplication.getInstance().getSettings().checkOfflineMaps();
        CoolmapApplication.getInstance().getCoolmapManager().startNetworkLocation();
        // The fix gives the search screen a current place and city for it to query malls.
        networkFix();
        SearchActivity search = (SearchActivity) Host.start(new Intent("yulong.intent.action.SEARCH"));
        // The malls of the current place's city come from the indoor map server.
        assertTrue(Host.settle(10000, () -> search.favoriteList != null && !search.favoriteList.isEmpty()));
        // The nearby list first shows categories. Two picks lead to mall places, and at that point
        // its adapter becomes a PoiListAdapter.
        ListView list = (ListView) search.findViewById(R.id.around_list);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        pick(list, "购物");
        pick(list, "商场");
        until(() -> list.getAdapter() instanceof PoiListAdapter && list.getAdapter().getCount() > 0);
        // Only the mall that the server knows has the hint.
        assertEquals("西单大悦城", text(row(list, 5), R.id.item_title));
        // Row 6 is a mall that the indoor map server does not list, so its indoor-map button stays
        // hidden.
        assertEquals(View.GONE, row(list, 6).findViewById(R.id.item_show_indoormap).getVisibility());
        // The indoor-map button opens the floor selector for that mall.
        row(list, 5).findViewById(R.id.item_show_indoormap).performClick();
        FloorSelectorActivity floors = (FloorSelectorActivity) Host.start(shadowOf(search).getNextStartedActivity());
        assertEquals("西单大悦城", text(floors.getWindow().getDecorView(), R.id.titlebar_text));
        ListView floorList = (ListView) floors.findViewById(R.id.floor_list);
        // The floors are fetched on a worker thread, so the test waits for all three.
        until(() -> floorList.getAdapter() != null && floorList.getAdapter().getCount() == 3);
        assertEquals("B1", text(row(floorList, 0), R.id.textView));
    }

    @Test
    public void nearbyListsTypesThenPlacesAroundNearestFirst() throws Exception {
        Host.prepare();
        // The main map checks the map data when it starts; with none the searches go online.
        CoolmapApplication.getInstance().getSettings().checkOfflineMaps();
        Activity search = Host.start(new Intent("yulong.intent.action.SEARCH"));
        ListView list = (ListView) search.findViewById(R.id.around_list);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The top level lists 8 categories. Picking the first shows 4 subcategories in the same
        // list without waiting.
        assertEquals(8, list.getAdapter().getCount());
        assertEquals("美食", text(row(list, 0), R.id.item_title));
        list.performItemClick(row(list, 0), 0, 0);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("中餐厅", text(row(list, 0), R.id.item_title));
        list.performItemClick(row(list, 0), 0, 0);
        // Picking a subcategory starts a place search, and the list switches to a PoiListAdapter
        // when the answer arrives.
        until(() -> list.getAdapter() instanceof PoiListAdapter && list.getAdapter().getCount() > 0);
        // The six within 5 km of the current place (the screen's default before a fix), nearest first.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("海底捞火锅(西长安街店)", text(row(list, 0), R.id.item_title));
        assertEquals("西贝莜面村(东长安街店)", text(row(list, 1), R.id.item_title));
        assertEquals("东来顺饭庄(西单店)", text(row(list, 5), R.id.item_title));
    }

    @Test
    public void historyAndFavouritesListPlacesAndDeleteRows() throws Exception {
        Host.prepare();
        // The phone holds the database of a newer version of the app: it is started afresh.
        File db = RuntimeEnvironment.getApplication().getDatabasePath("coolmap.db");
        db.getParentFile().mkdirs();
        SQLiteDatabase newer = SQLiteDatabase.openOrCreateDatabase(db, null);
        // The version is stored in the file before the app opens it, so the app finds a schema
        // version it has not made.
        newer.setVersion(4);
        newer.close();
        Activity detail = detailOfFirst("全聚德");
        // Saving a favourite only works if the app has rebuilt the database, which is why the
        // toast is checked.
        detail.findViewById(R.id.detail_favorite).performClick();
        assertEquals("已添加到收藏", ShadowToast.getTextOfLatestToast());
        ListView actions = (ListView) detail.findViewById(R.id.detail_list);
        // Tapping the first action of the detail screen starts routing.
        actions.performItemClick(row(actions, 0), 0, 0);
        assertEquals("yulong.intent.action.ROUTING", shadowOf(detail).getNextStartedActivity().getAction());

        Activity search = Host.start(new Intent("yulong.intent.action.SEARCH"));
        byText(search, "历史").performClick();
        // Switching tabs posts the loading of the list, so the looper is idled before the count is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView history = (ListView) search.findViewById(R.id.history_list);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("全聚德烤鸭店(前门总店)", text(row(history, 0), R.id.item_title));
        row(history, 0).findViewById(R.id.item_check).performClick();
        // The row's check button deletes the entry, and the list shrinks at once.
        assertEquals(0, history.getAdapter().getCount());

        byText(search, "收藏").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView favourites = (ListView) search.findViewById(R.id.favorite_list);
        assertEquals(1, favourites.getAdapter().getCount());
        assertEquals("全聚德烤鸭店(前门总店)", text(row(favourites, 0), R.id.item_title));
        row(favourites, 0).findViewById(R.id.item_check).performClick();
        assertEquals(0, favourites.getAdapter().getCount());
    }

    @Test
    public void placeDetailCallsSharesSavesAndHandsOverToRouting() throws Exception {
        Host.prepare();
        Activity detail = detailOfFirst("全聚德");
        assertEquals("全聚德烤鸭店(前门总店)", text(detail.getWindow().getDecorView(), R.id.detail_name));
        assertEquals("北京市东城区前门大街63号", text(detail.getWindow().getDecorView(), R.id.detail_address));
        TextView phone = (TextView) detail.findViewById(R.id.detail_phone);
        assertEquals("010-77763374", phone.getText().toString());
        // The phone number is shown as a link, and clicking its URL span dials the number with the
        // dashes removed, for example 010-77763374 becomes tel:01077763374.
        phone.getUrls()[0].onClick(phone);
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals("tel:01077763374", call.getDataString());

        detail.findViewById(R.id.detail_share).performClick();
        // The share button starts a chooser, and the ACTION_SEND intent is wrapped inside it as
        // EXTRA_INTENT.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("全聚德烤鸭店(前门总店):\n地址:北京市东城区前门大街63号"));

        detail.findViewById(R.id.detail_contact).performClick();
        Intent contact = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.zenlalio.android.contacts.action.ADD_CONTACTS", contact.getAction());
        // The contact screen receives the place's city and address in one semicolon-separated
        // string.
        assertEquals(";;北京市;北京市东城区前门大街63号;", contact.getStringExtra("extras_cooperation_data"));

        ListView actions = (ListView) detail.findViewById(R.id.detail_list);
        // The second action sets the place as the route's end point and finishes the detail
        // screen.
        actions.performItemClick(row(actions, 1), 1, 0);
        assertEquals("yulong.intent.action.ROUTING", shadowOf(detail).getNextStartedActivity().getAction());
        assertEquals("全聚德烤鸭店(前门总店)", CoolmapApplication.getInstance().getSettings().getEndPt().getName());
        assertTrue(detail.isFinishing());

        // The nearby button makes the place the current place and then opens the search screen
        // around it.
        detail.findViewById(R.id.detail_around).performClick();
        assertEquals("yulong.intent.action.SEARCH", shadowOf(detail).getNextStartedActivity().getAction());
        assertEquals("全聚德烤鸭店(前门总店)", CoolmapApplication.getInstance().getSettings().getCurrentPoi().getName());
    }

    @Test
    public void aBareRoutingSearchSetsTheStartPoint() throws Exception {
        Host.prepare();
        // Another app opens the route search without naming which point it is for.
        Activity search = Host.start(new Intent("yulong.intent.action.SEARCH_ROUTING"));
        ((EditText) search.findViewById(R.id.et_search_edit)).setText("全聚德");
        ListView list = (ListView) search.findViewById(R.id.keyword_list);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // With no point named in the intent, the picked place becomes the start point, and the
        // screen closes.
        list.performItemClick(row(list, 0), 0, 0);
        assertEquals("全聚德烤鸭店(前门总店)", CoolmapApplication.getInstance().getSettings().getStartPt().getName());
        assertTrue(search.isFinishing());
    }

    /** The host's position as a network fix, which LocationCenter's network listener stores. */
    static void networkFix() {
        // A fix from the network provider reaches the listener that startNetworkLocation
        // registers.
        android.location.Location fix = new android.location.Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(Host.LATITUDE);
        fix.setLongitude(Host.LONGITUDE);
        // The fix is stamped with the current time, like a live fix.
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // simulateLocation hands the fix to the listeners registered with the shadow
        // LocationManager. Idling lets any work they post run.
        shadowOf(locations).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchScreenNamesTheCurrentPlace() throws Exception {
        Host.prepare();
        // What the main map does when it starts: the location hub listens, and a fix arrives.
        CoolmapApplication.getInstance().getCoolmapManager().startNetworkLocation();
        networkFix();
        Activity search = Host.start(new Intent("yulong.intent.action.SEARCH"));
        TextView place = (TextView) search.findViewById(R.id.local_address);
        // The label is filled in after the place is looked up on a worker thread, so the test
        // polls until it matches.
        until(() -> place.getText().toString().equals("@北京市北京市东城区东长安街"));
    }

    /** The offline search library's data in the internal card's map folder. */
    private static final File OFFLINE = new File(ShadowDeviceStorage.INTERNAL, "mapbar/cn");

    /**
     * Runs after every test, so that the files and property set by one test do not leak into the
     * next.
     */
    @After
    public void goBackOnline() {
        // The screens are closed before the offline data is removed.
        Host.finish();
        // Files.copy without REPLACE_EXISTING fails when the target exists. Deleting the copies
        // here lets the next offline test copy them again.
        new File(OFFLINE, "places.csv").delete();
        new File(OFFLINE, "types.csv").delete();
        // Clearing the property points the app back at its normal search server.
        System.clearProperty("coolmap.base.url");
    }

    @Test
    public void offlineLibraryAnswersKeywordAndNearbySearches() throws Exception {
        Host.prepare();
        OFFLINE.mkdirs();
        // The stub library's places and types are copied into the map folder on the internal card.
        Files.copy(new File("stubs/data/places.csv").toPath(), new File(OFFLINE, "places.csv").toPath());
        Files.copy(new File("stubs/data/types.csv").toPath(), new File(OFFLINE, "types.csv").toPath());
        // No search server can be reached.
        System.setProperty("coolmap.base.url", "http://offline.example/");
        // The screen is opened only after the files and the unreachable server address are in
        // place.
        Activity search = Host.start(new Intent("yulong.intent.action.SEARCH"));

        ListView around = (ListView) search.findViewById(R.id.around_list);
        until(() -> around.getAdapter() != null && around.getAdapter().getCount() > 0);
        assertEquals("美食", text(row(around, 0), R.id.item_title));
        around.performItemClick(row(around, 0), 0, 0);
        assertEquals("中餐厅", text(row(around, 0), R.id.item_title));
        around.performItemClick(row(around, 0), 0, 0);
        until(() -> around.getAdapter() instanceof PoiListAdapter && around.getAdapter().getCount() > 0);
        // The offline library gives the same six nearby places, with the same one first, as the
        // online search.
        assertEquals(6, around.getAdapter().getCount());
        assertEquals("海底捞火锅(西长安街店)", text(row(around, 0), R.id.item_title));

        ((EditText) search.findViewById(R.id.et_search_edit)).setText("银行");
        ListView list = (ListView) search.findViewById(R.id.keyword_list);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Offline keyword results are paged like online ones, with 20 rows plus "more", and then
        // 22 once the next page is loaded.
        assertEquals(21, list.getAdapter().getCount());
        assertEquals("中国银行ATM(东长安街)", text(row(list, 0), R.id.item_title));
        list.performItemClick(row(list, 20), 20, 0);
        until(() -> list.getAdapter().getCount() == 22);
    }
}
