/*
 * Exercises the settings screen's update check against a local update server whose data folder a
 * test can swap through the coolmap.data.dir system property. Each flow clicks the update row and
 * waits on the main looper for an AlertDialog, then checks its text and what its positive button
 * does: a download broadcast, a plain close or wireless settings. The version comparison is also
 * tested directly through UpdateManager.isVersionOlder. The property is cleared after every test,
 * so a test that never calls serve gets the default data.
 */
package com.zenlalio.android.coolmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.zenlalio.android.coolmap.controls.ProgressDialog2;
import com.zenlalio.android.coolmap.host.Host;
import com.zenlalio.android.coolmap.stats.UpdateManager;
import com.zenlalio.android.view.dialog.AlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The update row of the settings screen asks the update server; the app is version 3.0. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    /**
     * Position of the update check in the about rows that ConfigureActivityTest.aboutRow reads.
     */
    private static final int UPDATE_ROW = 1;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void serveStubsData() {
        System.clearProperty("coolmap.data.dir");
    }

    @Test
    public void newerVersionOnTheServerShowsTheNewVersionDialog() throws Exception {
        // Tests that swap the data call serve before this.
        Host.prepare();
        Activity configure = Host.start(new Intent("yulong.intent.action.SETTINGS"));
        ConfigureActivityTest.aboutRow(configure, UPDATE_ROW).performClick();

        AlertDialog answer = awaitAnswer();
        // The progress dialog is the first dialog shown, and it is already dismissed once the
        // answer shows.
        ProgressDialog2 progress = (ProgressDialog2) ShadowDialog.getShownDialogs().get(0);
        assertEquals(configure.getString(R.string.checkUpdateVersion), shadowOf(progress).getMessage());
        assertFalse(progress.isShowing());
        assertEquals("3.1", ConfigureActivityTest.text(answer, R.id.versionName));
        assertEquals("2026-12-01", ConfigureActivityTest.text(answer, R.id.updateTime));
        assertEquals("修复已知问题，改进导航体验", ConfigureActivityTest.text(answer, R.id.updateMessage));

        answer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> broadcasts = shadowOf(configure.getApplication()).getBroadcastIntents();
        // The download request is the last broadcast sent.
        Intent download = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.zenlalio.android.coolshow.downloadapk", download.getAction());
        assertEquals("http://downloads.example/coolmap/CoolMap-3.1.apk", download.getStringExtra("url"));
        assertFalse(answer.isShowing());
    }

    @Test
    public void sameVersionOnTheServerSaysThereIsNoNewVersion() throws Exception {
        serve("verName=3.0");
        Host.prepare();
        Activity configure = Host.start(new Intent("yulong.intent.action.SETTINGS"));
        ConfigureActivityTest.aboutRow(configure, UPDATE_ROW).performClick();

        AlertDialog answer = awaitAnswer();
        assertEquals(configure.getString(R.string.noNewVersion), shadowOf(answer).getMessage());
        answer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(answer.isShowing());
    }

    @Test
    public void noNetworkOrNoAnswerFromTheServerIsSaid() throws Exception {
        // With no update.properties the server gives no answer to the check.
        serve(null);
        Host.prepare();
        Activity configure = Host.start(new Intent("yulong.intent.action.SETTINGS"));
        ConfigureActivityTest.aboutRow(configure, UPDATE_ROW).performClick();
        AlertDialog noResponse = awaitAnswer();
        assertEquals(configure.getString(R.string.serverNoResponse), shadowOf(noResponse).getMessage());
        noResponse.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ConnectivityManager connectivity = (ConnectivityManager) configure.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The same activity checks again, now seeing no active network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ConfigureActivityTest.aboutRow(configure, UPDATE_ROW).performClick();
        AlertDialog noNetwork = awaitAnswer();
        assertEquals(configure.getString(R.string.noNetWork), shadowOf(noNetwork).getMessage());
        noNetwork.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The no-network dialog's button opens wireless settings.
        assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(configure).getNextStartedActivity().getAction());
    }

    @Test
    public void onlyAHigherVersionWithAsManyPartsIsNewer() throws Exception {
        Host.prepare();
        UpdateManager updates = new UpdateManager(Host.start(new Intent("yulong.intent.action.SETTINGS")));
        assertTrue(updates.isVersionOlder("3.0", "3.1"));
        assertTrue(updates.isVersionOlder("2.9", "3.0"));
        // Parts compare as numbers, so 10 is above 9.
        assertTrue(updates.isVersionOlder("3.9", "3.10"));
        assertFalse(updates.isVersionOlder("3.1", "3.1"));
        assertFalse(updates.isVersionOlder("3.1", "3.0"));
        assertFalse(updates.isVersionOlder("3.1", "2.9"));
        // A version with more parts is not newer, and neither is an empty one.
        assertFalse(updates.isVersionOlder("3.0", "3.0.1"));
        assertFalse(updates.isVersionOlder("3.0", ""));
    }

    /**
     * Has the update server answer from a copy of stubs/data whose update.properties gets this line
     * added, or from one without update.properties for null.
     */
    private void serve(String line) throws Exception {
        // The folder lives under the TemporaryFolder rule, which removes it after the test.
        File data = folder.newFolder("data");
        if (line != null) {
            // Resolved against the working directory the tests run in.
            List<String> lines = Files.readAllLines(new File("stubs/data/update.properties").toPath(), StandardCharsets.UTF_8);
            lines.add(line);
            Files.write(new File(data, "update.properties").toPath(), lines, StandardCharsets.UTF_8);
        }
        // Set only after the files are written.
        System.setProperty("coolmap.data.dir", data.getPath());
    }

    /** Lets the main looper run until the check's answer dialog shows. */
    private static AlertDialog awaitAnswer() throws InterruptedException {
        // Each pass runs the main looper's queue and then sleeps 50 ms, so 400 passes make the 20
        // s in the error.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // isShowing skips answers dismissed by earlier checks in the same test.
                if (dialog instanceof AlertDialog && dialog.isShowing()) {
                    return (AlertDialog) dialog;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no answer within 20 s");
    }
}
