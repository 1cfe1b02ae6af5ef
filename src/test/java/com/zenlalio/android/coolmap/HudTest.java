package com.zenlalio.android.coolmap;

import static com.zenlalio.android.coolmap.Navigation.simulate;
import static com.zenlalio.android.coolmap.Navigation.started;
import static com.zenlalio.android.coolmap.Navigation.turnIcon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellaza.android.naviengine.NaviData;
import com.zenlalio.android.coolmap.MapHud.Rotate3dAnimation;
import com.zenlalio.android.coolmap.MapHud.TurnIconTables;
import com.zenlalio.android.coolmap.data.MapIcons;
import com.zenlalio.android.coolmap.host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The head-up display and the camera view, opened from the main map while a simulation runs. */
@RunWith(RobolectricTestRunner.class)
public class HudTest {

    @After
    public void endTheApp() {
        Host.finish();
    }

    /** The engine's turn code that the main map's panel shows. */
    static int turn(MainMapExActivity map) {
        int icon = turnIcon(map);
        for (int i = 0; ; i++) {
            if (MapIcons.iconIds[i] == icon) {
                return i;
            }
        }
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void hudShowsTheGuidanceFlipsAndHidesItsControls() throws Exception {
        MainMapExActivity map = simulate();
        map.findViewById(R.id.btn_map_hud).performClick();
        HudViewActivity hud = (HudViewActivity) Host.start(started());
        View panel = hud.parentView;
        Host.settle(1000);
        assertEquals(TurnIconTables.hudTurnIcons[turn(map)], shadowOf(hud.turnImage.getBackground()).getCreatedFromResId());
        assertEquals(map.nextRoadText.getText().toString(), text(panel, R.id.hud_road));
        assertEquals(map.turnText.getText().toString(), text(panel, R.id.hud_leftdis));
        // Simulated at the first speed step: 75 km/h.
        assertEquals("75.0", text(panel, R.id.hud_speed));
        ProgressBar covered = hud.findViewById(R.id.hud_progress);
        int before = covered.getProgress();
        Host.settle(1000);
        assertEquals(map.turnText.getText().toString(), text(panel, R.id.hud_leftdis));
        assertTrue(covered.getProgress() > before);

        // The mirror button turns the panel upside down for the windshield, and back; the
        // mirrored panel tells the way the map is turned.
        map.getNaviMapView().getCamera().setHeading(180);
        assertTrue(Host.click(hud.getString(R.string.hud_reverse)));
        assertTrue(Host.toasts().contains(hud.getString(R.string.hud_before_windshield)));
        assertEquals("0.0>180.0", flip(panel));
        Host.settle(1000);
        assertEquals(hud.getString(R.string.hud_south), text(panel, R.id.hud_direction));
        assertTrue(Host.click(hud.getString(R.string.hud_positive)));
        assertEquals("180.0>0.0", flip(panel));

        // The top controls go after five seconds; a tap on the panel brings them back.
        assertTrue(Host.settle(6000, () -> hud.topControlView.getVisibility() == View.GONE));
        panel.performClick();
        assertEquals(View.VISIBLE, hud.topControlView.getVisibility());
    }

    /**
     * The engine reports a speed camera ahead with a limit under 10 km/h (the host's plain streets
     * have no cameras, so the report is handed to the HUD's navigation listener as the engine
     * sends it): the HUD keeps its heading and goes on following the guidance.
     */
    @Test
    public void hudGoesOnPastACameraOfAVeryLowLimit() throws Exception {
        MainMapExActivity map = simulate();
        map.findViewById(R.id.btn_map_hud).performClick();
        HudViewActivity hud = (HudViewActivity) Host.start(started());
        Host.settle(1000);
        NaviData camera = new NaviData();
        camera.mMonitorInfo = new NaviData.MMonitorInfo();
        camera.mMonitorInfo.type = 6;
        camera.mMonitorInfo.distance = 200;
        camera.mMonitorInfo.speedLimit = 5;
        hud.navigationListener.onNaviDataChange(camera);
        assertEquals(View.VISIBLE, hud.findViewById(R.id.hud_direction).getVisibility());
        Host.settle(1000);
        assertEquals(map.turnText.getText().toString(), text(hud.parentView, R.id.hud_leftdis));
    }

    /**
     * The turn of the panel's flip animation, from and to (degrees about its horizontal axis).
     * Robolectric has no android.graphics.Camera, so the host draws the panel unturned.
     */
    static String flip(View panel) {
        Animation flip = panel.getAnimation();
        assertTrue(flip instanceof Rotate3dAnimation && flip.getFillAfter());
        return ReflectionHelpers.getField(flip, "mFromDegrees") + ">" + ReflectionHelpers.getField(flip, "mToDegrees");
    }

    @Test
    public void cameraViewShowsTheGuidanceOverThePreviewAndTurnsWithThePhone() throws Exception {
        MainMapExActivity map = simulate();
        map.findViewById(R.id.btn_map_camera).performClick();
        CamereViewActivity view = (CamereViewActivity) Host.start(started());
        Camera camera = view.camera;
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(view.surfaceView.getHolder(), shadowOf(camera).getPreviewDisplay());
        View screen = view.getWindow().getDecorView();
        String first = null;
        for (int i = 0; i < 2; i++) {
            Host.settle(1000);
            assertEquals(TurnIconTables.routeIcons[turn(map)],
                    shadowOf(view.<ImageView>findViewById(R.id.iv_navi_turntype).getDrawable()).getCreatedFromResId());
            assertEquals(map.nextRoadText.getText().toString(), text(screen, R.id.ll_navi_top));
            assertEquals(map.turnText.getText().toString(), text(screen, R.id.tv_navi_distanceremain));
            assertEquals(map.timeToDestText.getText().toString(), text(screen, R.id.tv_navi_retimes));
            assertEquals(TurnIconTables.arrowIconsByTurnCode.getOrDefault("" + turn(map), R.drawable.ar_straight),
                    shadowOf(view.arTitleButton.getBackground()).getCreatedFromResId());
            first = first == null ? text(screen, R.id.btn_navi_bottom_dis_ar) : first;
        }
        assertFalse(first.equals(text(screen, R.id.btn_navi_bottom_dis_ar)));

        // Upright, on its left side, on its right side: the preview turns by quarter turns.
        Host.tilt(0, 9.8f, 0);
        assertEquals(90, shadowOf(camera).getDisplayOrientation());
        Host.tilt(9.8f, 0, 0);
        assertEquals(0, shadowOf(camera).getDisplayOrientation());
        Host.tilt(-9.8f, 0, 0);
        assertEquals(180, shadowOf(camera).getDisplayOrientation());
        assertTrue(shadowOf(camera).isPreviewing());
    }

    @Test
    public void bothCloseBackToTheMapWithTheGuidanceRunning() throws Exception {
        MainMapExActivity map = simulate();
        map.findViewById(R.id.btn_map_hud).performClick();
        HudViewActivity hud = (HudViewActivity) Host.start(started());
        hud.findViewById(R.id.iv_left).performClick();
        assertTrue(hud.isFinishing());
        assertEquals(map, Host.back());
        String shown = Navigation.panel(map);
        Host.settle(1500);
        assertFalse(shown.equals(Navigation.panel(map)));
        assertTrue(map.findViewById(R.id.guidance_layout).isShown());

        map.findViewById(R.id.btn_map_camera).performClick();
        CamereViewActivity view = (CamereViewActivity) Host.start(started());
        Camera camera = view.camera;
        view.findViewById(R.id.btn_navi_arsj).performClick();
        assertTrue(view.isFinishing());
        assertEquals(map, Host.back());
        assertTrue(shadowOf(camera).isReleased());
        shown = Navigation.panel(map);
        Host.settle(1500);
        assertFalse(shown.equals(Navigation.panel(map)));
        assertTrue(map.getNaviController().isSimulating());
        assertEquals(64, map.dataPool.getMapState());
    }
}
