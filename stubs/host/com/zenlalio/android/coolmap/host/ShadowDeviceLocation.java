/*
 * Stand-in for the phone's location service rule on GPS status listeners: a Robolectric shadow of
 * LocationManager that takes GpsStatus.Listener registrations from an app whose targetSdkVersion
 * is 30 or lower, as Android does for such apps (Robolectric's own shadow refuses them on every
 * app when it runs Android 12 or later). The host has no satellites, so no status events come.
 */
package com.zenlalio.android.coolmap.host;

import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

@Implements(LocationManager.class)
public class ShadowDeviceLocation extends ShadowLocationManager {

    private final Set<GpsStatus.Listener> gpsStatusListeners = new HashSet<>();

    private static boolean gpsStatusAllowed() {
        return RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion <= Build.VERSION_CODES.R;
    }

    @Implementation
    @Override
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        if (!gpsStatusAllowed()) {
            return super.addGpsStatusListener(listener);
        }
        synchronized (gpsStatusListeners) {
            gpsStatusListeners.add(listener);
        }
        return true;
    }

    @Implementation
    @Override
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        if (!gpsStatusAllowed()) {
            super.removeGpsStatusListener(listener);
            return;
        }
        synchronized (gpsStatusListeners) {
            gpsStatusListeners.remove(listener);
        }
    }
}
