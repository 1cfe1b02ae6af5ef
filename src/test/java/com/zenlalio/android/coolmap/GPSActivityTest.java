package com.zenlalio.android.coolmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.zenlalio.android.coolmap.host.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GPSActivityTest {

    @Test
    public void thePhonesRepeatingFixAndSatellitesReachTheScreen() throws Exception {
        Host.prepare();
        Activity gps = Host.start(new Intent("yulong.intent.action.GPSActivity"));
        View statusPanel = child(gps, R.id.rightlayout);
        View barPanel = child(gps, R.id.bottomlayout);

        // The phone's GPS starts, has its first fix a second later and reports each second.
        Host.settle(2500);
        List<String> status = drawn(statusPanel);
        assertTrue(status.toString(), status.contains(gps.getString(R.string.fixed)));
        assertTrue(status.toString(), status.contains("1000ms"));
        List<String> bars = drawn(barPanel);
        assertTrue(bars.toString(), bars.contains("116.3975"));
        assertTrue(bars.toString(), bars.contains("39.9087"));
        // Each satellite's bar is labelled with its signal above and its PRN below.
        assertEquals(6, ((GPSActivity) gps).visibleCount);
        assertTrue(bars.toString(), bars.contains("38") && bars.contains("12"));
        assertTrue(bars.toString(), bars.contains("31") && bars.contains("25"));

        // The phone moves: 100° lies in the third 45° sector, 35° short of its end.
        Host.fix(Host.LATITUDE, Host.LONGITUDE, 100, 12.5f);
        Host.settle(100);
        status = drawn(statusPanel);
        assertTrue(status.toString(), status.contains(gps.getString(R.string.dir3) + "35"));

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
