/*
 * Checks the notification the app posts when the map leaves the foreground. While the map is in
 * front there is none. After Host.home there is exactly one, with the navi icon and the app name
 * as its title. Tapping it returns the very same map activity and removes the notification.
 */
package com.zenlalio.android.coolmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.zenlalio.android.coolmap.host.Host;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveNotificationTest {

    /**
     * Reads the notifications the shadowed NotificationManager holds at the moment of the call, so
     * each assertion sees the state after the preceding step.
     */
    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void leavingTheMapShowsTheNotificationWhoseTapBringsTheMapBack() throws Exception {
        MainMapExActivity map = MainMapTest.openMap();
        assertTrue(notifications().isEmpty());

        Host.home(map);
        assertEquals(1, notifications().size());
        Notification shown = notifications().get(0);
        assertEquals(R.drawable.naviicon, shown.getSmallIcon().getResId());
        assertEquals(map.getString(R.string.coolmap), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // assertSame requires the tap to bring back the existing map instance rather than start a
        // new one.
        assertSame(map, Host.tap(shown));
        assertTrue(notifications().isEmpty());
    }
}
