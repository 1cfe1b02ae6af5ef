/*
 * Checks that the launcher intent names MainMapActivity, and that this activity, once set up,
 * starts an intent with the MAP_VIEW action.
 */
package com.zenlalio.android.coolmap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zenlalio.android.coolmap.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherAsksForTheMainMap() throws Exception {
        Host.prepare();
        Intent launch = Host.launcher();
        assertEquals(MainMapActivity.class.getName(), launch.getComponent().getClassName());
        Activity launcher = Robolectric.buildActivity(MainMapActivity.class, launch).setup().get();
        // getNextStartedActivity takes the first intent the launcher activity started, so this
        // checks what it asks for first.
        assertEquals("yulong.intent.action.MAP_VIEW", shadowOf(launcher).getNextStartedActivity().getAction());
    }
}
