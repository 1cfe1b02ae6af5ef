package com.zenlalio.android.coolmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlalio.android.coolmap.controls.ProgressDialog2;
import com.zenlalio.android.coolmap.data.POI;
import com.zenlalio.android.coolmap.host.Host;
import com.zenlalio.android.coolmap.stats.PoiDao;
import com.zenlalio.android.coolmap.stats.RouteManager;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShortcutTest {

    /**
     * Starts the activity that the intent resolves to, as Android does, and keeps its controller
     * so that the test can stop it and bring it back as the screens started over it come and go.
     */
    static ActivityController<? extends Activity> open(Intent intent) throws Exception {
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(RuntimeEnvironment.getApplication(), resolved.activityInfo.name);
        ActivityController<? extends Activity> screen = Robolectric
                .buildActivity(Class.forName(resolved.activityInfo.name).asSubclass(Activity.class), intent).setup();
        opened.add(screen);
        Host.settle(100);
        // What was started before is history: the requests for a result seen next are this screen's.
        while (shadowOf(screen.get()).getNextStartedActivityForResult() != null) {
            continue;
        }
        return screen;
    }

    /** The screens that a test opened; those left open are closed after it, as leaving the app does. */
    static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @After
    public void closeTheScreens() {
        for (ActivityController<? extends Activity> screen : opened) {
            if (!screen.get().isDestroyed()) {
                screen.destroy();
            }
        }
        opened.clear();
        Host.finish();
    }

    /** Opens the screen that this one started, and stops this one under it. */
    static ActivityController<? extends Activity> next(ActivityController<? extends Activity> under) throws Exception {
        Intent intent = shadowOf(under.get()).getNextStartedActivity();
        ActivityController<? extends Activity> screen = open(intent);
        under.pause().stop();
        return screen;
    }

    /** Closes a screen that has finished and brings back the one under it. */
    static void back(ActivityController<? extends Activity> finished, ActivityController<? extends Activity> under)
            throws InterruptedException {
        assertTrue(finished.get().isFinishing());
        finished.pause().stop().destroy();
        under.restart().resume();
        Host.settle(100);
    }

    /** Taps a shown text and lets the dialog or screen that it opens lay out. */
    static void tap(String text) throws InterruptedException {
        assertTrue("nothing shows " + text, Host.click(text));
        Host.settle(100);
    }

    /** The texts of the latest window: a dialog over the screen. */
    static List<String> top() {
        List<View> windows = Host.windows();
        return Host.texts(windows.get(windows.size() - 1));
    }

    /** The text field of the latest dialog. */
    static EditText field() {
        List<Dialog> dialogs = Host.dialogs();
        return find(dialogs.get(dialogs.size() - 1).getWindow().getDecorView(), EditText.class);
    }

    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A square picture of one colour, as a camera or gallery app gives it. */
    static Bitmap picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(68, 68, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Answers the activity's last request for a result, as the gallery or the cropper does. */
    static ShadowActivity.IntentForResult answer(Activity activity, Bitmap data) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("data", data));
        return request;
    }

    /** Opens the navigation hub from the main map's quick navigation. */
    static ActivityController<? extends Activity> hub(MainMapExActivity map) throws Exception {
        tap(map.getString(R.string.slib_item_fastnavi));
        assertTrue(Host.settle(3000, () -> shadowOf(map).peekNextStartedActivity() != null));
        return open(shadowOf(map).getNextStartedActivity());
    }

    /** The grid of the hub's shortcut tab, laid out; the tab is opened first. */
    static GridView grid(Activity navi) throws InterruptedException {
        tap(navi.getString(R.string.navi_tab_1));
        GridView grid = navi.findViewById(R.id.tab_shortcutgridview);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 2000);
        return grid;
    }

    static String label(GridView grid, int i) {
        return ((TextView) grid.getChildAt(i).findViewById(R.id.naviCellTextView)).getText().toString();
    }

    /** The colour in the middle of the cell's picture. */
    static int colour(GridView grid, int i) {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) grid.getChildAt(i).findViewById(R.id.naviCellImageView))
                .getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static void longPress(GridView grid, int i) throws InterruptedException {
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(i), i, 0);
        Host.settle(100);
    }

    static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    static POI shortcut(String name, int lat, int lon, int naviType, String memo) {
        POI poi = new POI();
        poi.setName(name);
        poi.setLat(lat);
        poi.setLon(lon);
        poi.setNaviType(naviType);
        poi.setMemo(memo);
        return poi;
    }

    /** 全聚德烤鸭店(前门总店), as the search server has it. */
    static final int QUANJUDE_LAT = 3989702, QUANJUDE_LON = 11639758;

    @Test
    public void aTappedShortcutIsRoutedWithItsNavigationType() throws Exception {
        MainMapExActivity map = MainMapTest.openMap();
        new PoiDao(map).addPoiToShortcuts(shortcut("全聚德烤鸭店(前门总店)", QUANJUDE_LAT, QUANJUDE_LON, 1, "烤鸭"));
        ActivityController<? extends Activity> navi = hub(map);
        GridView grid = grid(navi.get());

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        RouteManager route = map.getRouteControllerRef();
        assertEquals(map.getString(R.string.myLocation), route.getOriginPoint().getName());
        // The phone's GPS position.
        assertEquals(Math.round(Host.LATITUDE * 1e5), route.getOriginPoint().getLat());
        assertEquals(Math.round(Host.LONGITUDE * 1e5), route.getOriginPoint().getLon());
        assertEquals("全聚德烤鸭店(前门总店)", route.getDestPoint().getName());
        assertEquals(QUANJUDE_LAT, route.getDestPoint().getLat());
        assertEquals(QUANJUDE_LON, route.getDestPoint().getLon());
        assertEquals(1, (int) ReflectionHelpers.<Integer>getField(map.getNaviController().getNaviController(), "mRouteType"));
        // The route server plans it: real guidance starts on the map and the hub closes.
        assertTrue(Host.settle(10000, () -> navi.get().isFinishing()));
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog2));
        assertTrue(Host.dialogs().stream().noneMatch(d -> d instanceof ProgressDialog2));
        assertEquals(128, map.dataPool.getMapState());
    }

    /** Taps a row of the detail screen and lets the dialog it opens show. */
    static void row(Activity detail, int id) throws InterruptedException {
        assertTrue(detail.findViewById(id).performClick());
        Host.settle(100);
    }

    /** Opens the search for the editor's destination and picks the first place found. */
    static ActivityController<? extends Activity> destination(ActivityController<? extends Activity> detail,
            String keyword) throws Exception {
        row(detail.get(), R.id.shortcutDestination);
        ActivityController<? extends Activity> search = next(detail);
        ((EditText) search.get().findViewById(R.id.et_search_edit)).setText(keyword);
        ListView list = search.get().findViewById(R.id.keyword_list);
        assertTrue(Host.settle(5000, () -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        list.performItemClick(SearchTest.row(list, 0), 0, 0);
        Host.settle(100);
        return search;
    }

    @Test
    public void aShortcutIsAddedWithItsPlaceTypeNameAndCroppedPhoto() throws Exception {
        MainMapExActivity map = MainMapTest.openMap();
        ActivityController<? extends Activity> navi = hub(map);
        GridView grid = grid(navi.get());
        // With no shortcuts the grid holds only the add cell.
        assertEquals(1, grid.getChildCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ActivityController<? extends Activity> detail = next(navi);

        // The destination is a place searched for on the search screen.
        ActivityController<? extends Activity> search = destination(detail, "全聚德烤鸭店(前门总店)");
        back(search, detail);
        assertTrue(Host.texts(detail.get()).contains("全聚德烤鸭店(前门总店)"));

        row(detail.get(), R.id.shortcutNaviType);
        tap(detail.get().getString(R.string.shortcutShortest));
        row(detail.get(), R.id.shortcutNewName);
        field().setText("  烤鸭  ");
        tap(detail.get().getString(R.string.comfirmShortcutName));
        assertTrue(Host.texts(detail.get()).contains("烤鸭"));

        // The camera writes its photo to the file the app names; the cropper hands back the square.
        row(detail.get(), R.id.shortcutImage);
        tap(detail.get().getString(R.string.photoShortcut));
        ShadowActivity.IntentForResult camera = shadowOf(detail.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = detail.get().getContentResolver().openOutputStream(output)) {
            picture(Color.RED).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(detail.get()).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = answer(detail.get(), picture(Color.GREEN));
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The cropper opens the camera's photo at the file the crop request names.
        assertEquals(Color.RED, BitmapFactory.decodeFile(crop.intent.getData().getPath()).getPixel(30, 30));
        assertEquals(Color.GREEN, ((BitmapDrawable) photo(detail.get()).getDrawable()).getBitmap().getPixel(30, 30));

        detail.get().findViewById(R.id.btn_confirm).performClick();
        back(detail, navi);
        grid = grid(navi.get());
        assertEquals(2, grid.getChildCount());
        assertEquals("烤鸭", label(grid, 0));
        assertEquals(Color.GREEN, colour(grid, 0));
        POI saved = new PoiDao(map).getShortcuts()[0];
        assertEquals("全聚德烤鸭店(前门总店)", saved.getName());
        assertEquals(QUANJUDE_LAT, saved.getLat());
        assertEquals(QUANJUDE_LON, saved.getLon());
        assertEquals(1, saved.getNaviType());
    }

    @Test
    public void anEditedShortcutKeepsItsStyleNameAndPictureAfterARestart() throws Exception {
        MainMapExActivity map = MainMapTest.openMap();
        POI duck = shortcut("全聚德烤鸭店(前门总店)", QUANJUDE_LAT, QUANJUDE_LON, 4, "烤鸭");
        duck.setExtras(png(picture(Color.RED)));
        new PoiDao(map).addPoiToShortcuts(duck);
        ActivityController<? extends Activity> navi = hub(map);
        ActivityController<? extends Activity> detail = modify(navi);
        assertTrue(Host.texts(detail.get()).containsAll(Arrays.asList("全聚德烤鸭店(前门总店)", "推荐路线", "烤鸭")));
        assertEquals(Color.RED, ((BitmapDrawable) photo(detail.get()).getDrawable()).getBitmap().getPixel(30, 30));

        row(detail.get(), R.id.shortcutNaviType);
        tap(detail.get().getString(R.string.shortcutFastest));
        // A blank name drops the note: the shortcut goes by its place's name again.
        row(detail.get(), R.id.shortcutNewName);
        field().setText(" ");
        tap(detail.get().getString(R.string.comfirmShortcutName));
        assertTrue(Host.texts(detail.get()).contains(detail.get().getString(R.string.defaultShortcutName)));
        row(detail.get(), R.id.shortcutImage);
        assertTrue(top().contains(detail.get().getString(R.string.deletePicture)));
        tap(detail.get().getString(R.string.selectPicture));
        assertEquals(Intent.ACTION_GET_CONTENT, answer(detail.get(), picture(Color.BLUE)).intent.getAction());
        detail.get().findViewById(R.id.btn_confirm).performClick();
        back(detail, navi);

        // The app starts again, on its navigation hub, and shows the shortcut as it was saved.
        closeTheScreens();
        Host.prepare();
        GridView grid = grid(Host.start(new Intent("yulong.intent.action.NAVI")));
        assertEquals("全聚德烤鸭店(前门总店)", label(grid, 0));
        assertEquals(Color.BLUE, colour(grid, 0));
        assertEquals(0, new PoiDao(grid.getContext()).getShortcuts()[0].getNaviType());
    }

    @Test
    public void aPlaceThatIsAlreadyAShortcutIsChangedOrKept() throws Exception {
        MainMapExActivity map = MainMapTest.openMap();
        new PoiDao(map).addPoiToShortcuts(shortcut("全聚德烤鸭店(前门总店)", QUANJUDE_LAT, QUANJUDE_LON, 1, "烤鸭"));
        ActivityController<? extends Activity> navi = hub(map);
        GridView grid = grid(navi.get());
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        ActivityController<? extends Activity> detail = next(navi);

        ActivityController<? extends Activity> search = destination(detail, "全聚德烤鸭店(前门总店)");
        assertTrue(top().contains(map.getString(R.string.existInShortcut)));
        tap(map.getString(R.string.nomodifyShortcut));
        assertFalse(search.get().isFinishing());
        ListView list = search.get().findViewById(R.id.keyword_list);
        list.performItemClick(SearchTest.row(list, 0), 0, 0);
        Host.settle(100);
        tap(map.getString(R.string.modifyShortcut));
        back(search, detail);
        // The editor holds the stored shortcut, and saving changes it in place.
        assertTrue(Host.texts(detail.get()).contains(map.getString(R.string.shortcutShortest)));
        row(detail.get(), R.id.shortcutNewName);
        field().setText("老店");
        tap(map.getString(R.string.comfirmShortcutName));
        detail.get().findViewById(R.id.btn_confirm).performClick();
        back(detail, navi);
        grid = grid(navi.get());
        assertEquals(2, grid.getChildCount());
        assertEquals("老店", label(grid, 0));
    }

    @Test
    public void aShortcutIsDeletedFromItsMenu() throws Exception {
        MainMapExActivity map = MainMapTest.openMap();
        new PoiDao(map).addPoiToShortcuts(shortcut("全聚德烤鸭店(前门总店)", QUANJUDE_LAT, QUANJUDE_LON, 1, "烤鸭"));
        new PoiDao(map).addPoiToShortcuts(shortcut("全聚德烤鸭店(前门店)", 3989424, 11639763, 4, ""));
        ActivityController<? extends Activity> navi = hub(map);
        GridView grid = grid(navi.get());
        longPress(grid, 0);
        assertEquals(Arrays.asList(map.getString(R.string.operateShortcut), map.getString(R.string.modifyShortcut),
                map.getString(R.string.deleteShortcut)), top());
        tap(map.getString(R.string.deleteShortcut));
        grid = grid(navi.get());
        assertEquals(2, grid.getChildCount());
        assertEquals("全聚德烤鸭店(前门店)", label(grid, 0));
        assertEquals(1, new PoiDao(map).getShortcutsCount());
    }

    @Test
    public void theEditorComesBackWithThePictureFromItsSavedState() throws Exception {
        MainMapExActivity map = MainMapTest.openMap();
        POI duck = shortcut("全聚德烤鸭店(前门总店)", QUANJUDE_LAT, QUANJUDE_LON, 1, "烤鸭");
        duck.setExtras(png(picture(Color.RED)));
        new PoiDao(map).addPoiToShortcuts(duck);
        ActivityController<? extends Activity> detail = modify(hub(map));
        // The system keeps the state of a screen it ends as a parcel, and builds the screen anew from it.
        Bundle state = new Bundle();
        detail.saveInstanceState(state);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(state);
        parcel.setDataPosition(0);
        Bundle kept = parcel.readBundle(getClass().getClassLoader());
        detail.pause().stop().destroy();
        ActivityController<? extends Activity> again = Robolectric.buildActivity(detail.get().getClass(),
                detail.get().getIntent()).create(kept).start().restoreInstanceState(kept).resume().visible();
        opened.add(again);
        assertTrue(Host.texts(again.get()).containsAll(Arrays.asList("全聚德烤鸭店(前门总店)", "烤鸭")));
        assertEquals(Color.RED, ((BitmapDrawable) photo(again.get()).getDrawable()).getBitmap().getPixel(30, 30));
    }

    /** Opens the editor on the hub's first shortcut, as its long-press menu does. */
    static ActivityController<? extends Activity> modify(ActivityController<? extends Activity> navi) throws Exception {
        longPress(grid(navi.get()), 0);
        tap("修改");
        return next(navi);
    }

    static ImageView photo(Activity detail) {
        return detail.findViewById(R.id.shortcutImage).findViewById(R.id.rightCameraPhotoView);
    }
}
