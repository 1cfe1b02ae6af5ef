package com.zenlalio.android.coolmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zenlalio.android.coolmap.host.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class GPSActivityTest {

    @Test
    public void fixesAndSatellitesFromTheHostReachTheScreen() throws Exception {
        Host.prepare();
        Activity gps = Host.start(new Intent("yulong.intent.action.GPSActivity"));
        View statusPanel = child(gps, R.id.rightlayout);
        View barPanel = child(gps, R.id.bottomlayout);
        assertTrue(drawn(statusPanel).contains(gps.getString(R.string.fixing)));

        ShadowLocationManager locations = shadowOf((LocationManager) gps.getSystemService(Context.LOCATION_SERVICE));
        locations.simulateGnssStatusStarted();
        locations.simulateGnssStatus(new GnssStatus.Builder()
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 12, 38f, 60f, 135f, true, true, true, false, 0f, false, 0f)
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 25, 21f, 15f, 300f, true, true, false, false, 0f, false, 0f)
                .build());
        locations.simulateGnssStatusFirstFix(1200);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Host.LATITUDE);
        fix.setLongitude(Host.LONGITUDE);
        fix.setAltitude(44);
        fix.setBearing(100);
        fix.setSpeed(12.5f);
        fix.setTime(System.currentTimeMillis());
        locations.simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> status = drawn(statusPanel);
        assertTrue(status.toString(), status.contains(gps.getString(R.string.fixed)));
        assertTrue(status.toString(), status.contains("44.0" + gps.getString(R.string.metre)));
        // 100° lies in the third 45° sector, 35° short of its end.
        assertTrue(status.toString(), status.contains(gps.getString(R.string.dir3) + "35"));
        assertTrue(status.toString(), status.contains("1200ms"));

        List<String> bars = drawn(barPanel);
        assertTrue(bars.toString(), bars.contains("116.3975"));
        assertTrue(bars.toString(), bars.contains("39.9087"));
        // Each satellite's bar is labelled with its signal above and its PRN below.
        assertEquals(2, ((GPSActivity) gps).visibleCount);
        assertTrue(bars.toString(), bars.contains("38") && bars.contains("12"));
        assertTrue(bars.toString(), bars.contains("21") && bars.contains("25"));

        // The up button goes back to the main map.
        shadowOf(gps).clickMenuItem(android.R.id.home);
        assertEquals("yulong.intent.action.MAP_VIEW", shadowOf(gps).getNextStartedActivity().getAction());
    }

    /** The view that GPSActivity adds to the layout with this id. */
    private static View child(Activity activity, int id) {
        return ((ViewGroup) activity.findViewById(id)).getChildAt(0);
    }

    /** The texts that the view draws. */
    private static List<String> drawn(View view) {
        List<String> texts = new ArrayList<>();
        view.draw(new Canvas(Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }
}
