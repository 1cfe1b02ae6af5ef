/*
 * Robolectric tests for the settings screen. Its list rows hold switch buttons: a click writes
 * AppSettings, reaches a map that is already open, and the value is read back when the screen
 * opens again. The about list starts a share chooser, a dialer and an about dialog, and the
 * dialog's phone and web fields start their own intents. Every row is reached through a helper
 * that scrolls the list so the row is laid out before its child view is taken.
 */
package com.zenlalio.android.coolmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlalio.android.coolmap.host.Host;
import com.zenlalio.android.coolmap.stats.AppSettings;
import com.zenlalio.android.view.CooldroidSwitchButton;
import com.zenlalio.android.view.dialog.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConfigureActivityTest {

    /**
     * Adapter positions of the settings rows, which switchOf uses to find each switch.
     */
    private static final int TRAFFIC = 0, KEEP_SCREEN_ON = 1, CROSSING = 2, NIGHT = 3;

    @Test
    public void trafficAndNightSwitchesReachTheRunningMap() throws Exception {
        // The map is opened first, so the traffic switch can be seen to reach a map that is
        // already running.
        MainMapExActivity map = MainMapTest.openMap();
        AppSettings settings = CoolmapApplication.getInstance().getDataManager();
        Activity configure = Host.start(new Intent("yulong.intent.action.SETTINGS"));
        // On a fresh run traffic starts off, so one click turns it on.
        assertFalse(switchOf(configure, TRAFFIC).isOn());

        switchOf(configure, TRAFFIC).performClick();
        assertTrue(settings.isShowTmc());
        // The same click that stores the setting also turns traffic on in the live map view.
        assertTrue(map.getNaviMapView().isTraffic());
        switchOf(configure, NIGHT).performClick();
        assertTrue(settings.isDarkStyle());
    }

    @Test
    public void switchesChangeTheSettingsAndKeepTheirStateOnTheNextOpening() throws Exception {
        Host.prepare();
        AppSettings settings = CoolmapApplication.getInstance().getDataManager();
        Activity configure = Host.start(new Intent("yulong.intent.action.SETTINGS"));
        // Unlike traffic, keep-screen-on and crossing both start on.
        assertTrue(switchOf(configure, KEEP_SCREEN_ON).isOn());
        assertTrue(switchOf(configure, CROSSING).isOn());

        switchOf(configure, KEEP_SCREEN_ON).performClick();
        switchOf(configure, CROSSING).performClick();
        assertFalse(settings.isKeepScreenOn());
        // The crossing switch is stored as isShowExpand.
        assertFalse(settings.isShowExpand());

        // The action bar's up button closes the screen.
        shadowOf(configure).clickMenuItem(android.R.id.home);
        assertTrue(configure.isFinishing());

        // A second opening reads the stored values back, so both switches now show off.
        configure = Host.start(new Intent("yulong.intent.action.SETTINGS"));
        assertFalse(switchOf(configure, KEEP_SCREEN_ON).isOn());
        assertFalse(switchOf(configure, CROSSING).isOn());
        switchOf(configure, KEEP_SCREEN_ON).performClick();
        // Turning only keep-screen-on back on leaves crossing off, so the two settings are stored
        // apart.
        assertTrue(settings.isKeepScreenOn());
        assertFalse(settings.isShowExpand());
    }

    @Test
    public void aboutListSharesDialsAndOpensTheAboutDialog() throws Exception {
        Host.prepare();
        Activity configure = Host.start(new Intent("yulong.intent.action.SETTINGS"));

        aboutRow(configure, 0).performClick();
        // The share row starts a chooser that wraps the SEND intent, which travels as the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(configure).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(configure.getString(R.string.share), share.getStringExtra(Intent.EXTRA_TEXT));

        // Row 3 dials and row 2 opens the about dialog. Row 1 is not exercised here.
        aboutRow(configure, 3).performClick();
        Intent dial = shadowOf(configure).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4005550100", dial.getDataString());

        aboutRow(configure, 2).performClick();
        // The about dialog is the most recent one shown, so ShadowDialog hands it back.
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about instanceof AlertDialog && about.isShowing());
        assertEquals("3.0", text(about, R.id.edit_edition));
        assertEquals(configure.getString(R.string.congfigure_engine), text(about, R.id.text_engine));
        assertEquals("4005550100", text(about, R.id.edit_phone));
        assertEquals("http://www.vendor.example", text(about, R.id.edit_web));

        // The phone and web fields are clickable, and each starts a DIAL or VIEW intent built from
        // the text it shows.
        about.findViewById(R.id.edit_phone).performClick();
        dial = shadowOf(configure).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4005550100", dial.getDataString());
        about.findViewById(R.id.edit_web).performClick();
        Intent web = shadowOf(configure).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.vendor.example", web.getDataString());
    }

    /** The switch of the settings row at this position. */
    private static CooldroidSwitchButton switchOf(Activity configure, int position) {
        // The switch is a child view inside the row, so the row has to be laid out before it can
        // be found.
        return (CooldroidSwitchButton) row(configure, R.id.configure_setting_list, position).findViewById(R.id.switchButton);
    }

    /**
     * Package-private, unlike row, so other classes in the package can call it.
     */
    static View aboutRow(Activity configure, int position) {
        return row(configure, R.id.list_about, position);
    }

    /** The row at this position of the list, scrolled into view. */
    private static View row(Activity configure, int listId, int position) {
        // setSelection scrolls the row into view, and idling the looper lays it out. ListView
        // keeps children only for visible rows, so the child index is the position minus the first
        // visible position: position 3 with row 1 first visible gives child 2.
        ListView list = configure.findViewById(listId);
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * Reads the text of a TextView found by id in the dialog, for example the edition or web
     * field.
     */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
