package com.zenlalio.android.coolmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zenlalio.android.coolmap.host.Host;
import com.zenlalio.android.coolmap.view.WelcomeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMapTest {

    /** Starts the app from the launcher and confirms the first-run notice; the map is up. */
    static MainMapExActivity openMap() throws Exception {
        Host.prepare();
        Activity activity = Host.start(Host.launcher());
        assertTrue(Host.click(activity, activity.getString(R.string.noice_ensure)));
        Host.settle(2500);
        return (MainMapExActivity) activity;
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

        assertTrue(Host.click(activity, activity.getString(R.string.noice_ensure)));
        Host.settle(2500);
        View map = activity.findViewById(R.id.navimap);
        assertNotNull(map);
        assertTrue(map.isShown() && map.getWidth() > 0);
        TextView scale = activity.findViewById(R.id.scale);
        assertTrue(scale.isShown());
        assertEquals("200" + activity.getString(R.string.m), scale.getText().toString());
        assertTrue(Host.dialogs().stream().noneMatch(d -> d instanceof WelcomeDialog || d == notice));
        assertTrue(Host.toasts().contains(activity.getString(R.string.no_license)));

        // The box was ticked: the next start goes straight to the map.
        Activity again = Host.start(Host.launcher());
        Host.settle(2500);
        assertTrue(Host.dialogs().stream().noneMatch(d -> Host.texts(d).contains(activity.getString(R.string.noice_title))));
        assertTrue(again.findViewById(R.id.navimap).isShown());
    }
}
