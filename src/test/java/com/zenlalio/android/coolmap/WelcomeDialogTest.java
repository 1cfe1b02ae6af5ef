/*
 * Checks which picture the welcome dialog shows when the app starts under Robolectric. With no
 * saved loading picture it shows the built-in start_gps drawable. A saved picture file shows only
 * while the current time lies inside that picture's saved window. Each test resets the host with
 * Host.prepare and starts the launcher activity. It then reads the background of a WelcomeDialog
 * window through welcomePicture.
 */
package com.zenlalio.android.coolmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.zenlalio.android.coolmap.a.Bill;
import com.zenlalio.android.coolmap.host.Host;
import com.zenlalio.android.coolmap.stats.AppSettings;
import com.zenlalio.android.coolmap.view.WelcomeDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeDialogTest {

    /** The picture of the latest welcome dialog shown. */
    private static Drawable welcomePicture() {
        Drawable picture = null;
        // The loop does not stop at the first match, so the last WelcomeDialog in the order
        // Host.dialogs() gives wins; with none the result stays null.
        for (Dialog dialog : Host.dialogs()) {
            if (dialog instanceof WelcomeDialog) {
                picture = dialog.getWindow().getDecorView().getBackground();
            }
        }
        return picture;
    }

    @Test
    public void theServerHasNothingSoTheDefaultPictureShowsUntilTheMapHasLoaded() throws Exception {
        Host.prepare();
        Activity map = Host.start(Host.launcher());
        assertEquals(R.drawable.start_gps, shadowOf(welcomePicture()).getCreatedFromResId());

        assertTrue(Host.click(map.getString(R.string.noice_ensure)));
        // Passes only once no WelcomeDialog is left among the dialogs within the 10000 limit
        // Host.settle is given.
        assertTrue(Host.settle(10000, () -> welcomePicture() == null));
    }

    @Test
    public void aPictureFromAnEarlierStartShowsOnlyWithinItsWindow() throws Exception {
        Host.prepare();
        File picture = new File(Environment.getExternalStorageDirectory(), "mapbar/CP_a1.dat");
        picture.getParentFile().mkdirs();
        // A 24x36 PNG, so the width 24 checked below tells this file apart from the start_gps
        // resource.
        ImageIO.write(new BufferedImage(24, 36, BufferedImage.TYPE_INT_RGB), "png", picture);
        AppSettings store = CoolmapApplication.getInstance().getDataManager();
        long now = System.currentTimeMillis();
        // The window runs from 3600000 ms (one hour) before now to one hour after, so this start
        // falls inside it.
        store.saveLoadingPaper(1, new Bill(now - 3600000, now + 3600000, "a1", "http://billing.example/a1.png", "true"));
        // With a count of 1, slot 1 saved just above is the only picture there is.
        store.setLoadingPaperCount(1);

        Host.start(Host.launcher());
        assertEquals(24, ((BitmapDrawable) welcomePicture()).getBitmap().getWidth());
        assertEquals("a1", CoolmapApplication.getInstance().getSettings().getBusLineDetail());

        // Same picture, but its window ended 60000 ms ago, so the next start is outside it and the
        // default drawable returns.
        store.saveLoadingPaper(1, new Bill(now - 3600000, now - 60000, "a1", "http://billing.example/a1.png", "true"));
        // The app ends; the next start is a new one.
        Host.finish();
        Host.start(Host.launcher());
        assertEquals(R.drawable.start_gps, shadowOf(welcomePicture()).getCreatedFromResId());
    }
}
