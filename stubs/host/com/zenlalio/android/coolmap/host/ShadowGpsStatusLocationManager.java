/*
 * Stand-in for the phone's location service as Android gives it to an app that targets API 19 (see
 * the manifest): its GpsStatus listeners still work, where Robolectric's ShadowLocationManager
 * refuses them above API 30 whatever the target. As LocationManager's GpsStatusTransport does, each
 * listener gets the GNSS status that the host simulates (simulateGnssStatusStarted, FirstFix,
 * GnssStatus, Stopped) as GpsStatus events, and getGpsStatus gives the last satellites and time to
 * first fix.
 */
package com.zenlalio.android.coolmap.host;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

@Implements(LocationManager.class)
public class ShadowGpsStatusLocationManager extends ShadowLocationManager {

    private final Map<GpsStatus.Listener, GnssStatus.Callback> gpsStatusCallbacks = new HashMap<>();

    private GnssStatus gnssStatus = new GnssStatus.Builder().build();

    private int timeToFirstFix;

    @Implementation
    @Override
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        removeGpsStatusListener(listener);
        GnssStatus.Callback callback = new GnssStatus.Callback() {
            @Override
            public void onStarted() {
                listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_STARTED);
            }

            @Override
            public void onStopped() {
                listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_STOPPED);
            }

            @Override
            public void onFirstFix(int ttffMillis) {
                timeToFirstFix = ttffMillis;
                listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_FIRST_FIX);
            }

            @Override
            public void onSatelliteStatusChanged(GnssStatus status) {
                gnssStatus = status;
                listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
            }
        };
        gpsStatusCallbacks.put(listener, callback);
        return registerGnssStatusCallback(callback, new Handler());
    }

    @Implementation
    @Override
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        GnssStatus.Callback callback = gpsStatusCallbacks.remove(listener);
        if (callback != null) {
            unregisterGnssStatusCallback(callback);
        }
    }

    /** A new GpsStatus each time; the one passed in is not filled. */
    @Implementation
    protected GpsStatus getGpsStatus(GpsStatus status) {
        return GpsStatus.create(gnssStatus, timeToFirstFix);
    }
}
