package com.zenlalio.android.coolmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ellaza.android.api.search.object.PoiObject;
import com.ellaza.android.maps.GeoPoint;
import com.ellaza.android.navi.NaviMapView;
import com.zenlalio.android.coolmap.host.Host;
import com.zenlalio.android.coolmap.stats.PoiDao;
import com.zenlalio.android.coolmap.view.WelcomeDialog;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMapTest {

    /** Waits until the map has loaded and the navigation controller is set up (message 2). */
    static void awaitMap(MainMapExActivity activity) throws InterruptedException {
        assertTrue(Host.settle(20000, () -> activity.navigationListenerId != null));
    }

    /**
     * Starts the app from the launcher, confirms the first-run notice and waits until the map is
     * up.
     */
    static MainMapExActivity openMap() throws Exception {
        Host.prepare();
        MainMapExActivity activity = (MainMapExActivity) Host.start(Host.launcher());
        assertTrue(Host.click(activity.getString(R.string.noice_ensure)));
        awaitMap(activity);
        // The first-use guide picture covers the map until it is tapped; it opens the city map.
        assertTrue(activity.findViewById(R.id.map_lead_paper).performClick());
        assertEquals("yulong.intent.action.CITY_MAP", shadowOf(activity).getNextStartedActivity().getAction());
        return activity;
    }

    /** A finger drag on the activity's window from (x, y) by (dx, dy), in five moves. */
    static void drag(Activity activity, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void launcherOpensTheMapBehindTheNoticeAndTheWelcomePicture() throws Exception {
        Host.prepare();
        Activity activity = Host.start(Host.launcher());
        assertTrue(activity instanceof MainMapExActivity);
        Dialog welcome = Host.dialogs().get(0);
        assertTrue(welcome instanceof WelcomeDialog);
        assertEquals(R.drawable.start_gps,
                shadowOf(welcome.getWindow().getDecorView().getBackground()).getCreatedFromResId());
        Dialog notice = Host.dialogs().get(1);
        assertEquals(activity.getString(R.string.noice_title), Host.texts(notice).get(0));
        assertTrue(((MainMapExActivity) activity).noticeCheckBox.isChecked());

        assertTrue(Host.click(activity.getString(R.string.noice_ensure)));
        awaitMap((MainMapExActivity) activity);
        assertTrue(Host.toasts().contains(activity.getString(R.string.no_license)));
        View map = activity.findViewById(R.id.navimap);
        assertNotNull(map);
        assertTrue(map.isShown() && map.getWidth() > 0);
        TextView scale = activity.findViewById(R.id.scale);
        assertTrue(scale.isShown());
        assertEquals("200" + activity.getString(R.string.m), scale.getText().toString());
        assertTrue(Host.dialogs().stream().noneMatch(d -> d instanceof WelcomeDialog || d == notice));

        // The box was ticked: the next start goes straight to the map.
        Activity again = Host.start(Host.launcher());
        awaitMap((MainMapExActivity) again);
        assertTrue(Host.dialogs().stream().noneMatch(d -> Host.texts(d).contains(activity.getString(R.string.noice_title))));
        assertTrue(again.findViewById(R.id.navimap).isShown());
    }

    @Test
    public void zoomButtonsVolumeKeysAndADragWork() throws Exception {
        MainMapExActivity activity = openMap();
        NaviMapView map = activity.findViewById(R.id.navimap);
        TextView scale = activity.findViewById(R.id.scale);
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
        assertTrue(map.getMapCenter().getLongitudeE6() < before.getLongitudeE6());
        assertEquals(before.getLatitudeE6(), map.getMapCenter().getLatitudeE6(), 1000);
    }

    @Test
    public void layerPopupSwitchesTrafficAndTheSavedPlaces() throws Exception {
        MainMapExActivity activity = openMap();
        PoiObject saved = new PoiObject();
        saved.setName("故宫");
        saved.setLat(3991620);
        saved.setLon(11639720);
        assertTrue(new PoiDao(activity).addPoiToFavorites(saved));
        NaviMapView map = activity.findViewById(R.id.navimap);

        assertTrue(Host.click("图层"));
        assertEquals(Arrays.asList("实时路况", "GPS地图", "显示收藏"), Host.texts(Host.windows().get(Host.windows().size() - 1)));
        assertTrue(Host.click("实时路况"));
        assertTrue(map.isTraffic());
        assertTrue(activity.gpsController.isShowTmc());
        assertTrue(Host.click("GPS地图"));
        assertEquals(0xFF008000, activity.dummyText2.getCurrentTextColor());
        int overlays = map.getOverlays().size();
        assertTrue(Host.click("显示收藏"));
        assertEquals(overlays + 1, map.getOverlays().size());
        assertTrue(activity.gpsController.isShowFavoritePoi());

        assertTrue(Host.click("实时路况"));
        assertFalse(map.isTraffic());
        assertTrue(Host.click("显示收藏"));
        Host.settle(100);
        assertFalse(activity.gpsController.isShowFavoritePoi());
    }
}
