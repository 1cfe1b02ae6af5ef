/*
 * Receives location fixes from the location center and passes them on. It normalizes speed,
 * bearing and accuracy and starts a city lookup on a first fix. While the map is shown and either
 * navigating or holding a valid location, it posts message 15. It then forwards the fix to the map
 * controller and, while no city name is known, signals CityActivity's handler. When the
 * guide-shown flag is set, the work runs between speak mode 2 and speak mode 0, and the flag is
 * then cleared. The provider callbacks do nothing.
 */
package com.zenlalio.android.coolmap;

import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.zenlalio.android.coolmap.location.LocationCenterListener;

/**
 * LocationCenter update listener.
 */
class LocationUpdateListener implements LocationCenterListener {
    final MainMapExActivity mainActivity;

    LocationUpdateListener(final MainMapExActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onLocationChanged(final Location location, final boolean isFirst) {
        // give a fix without speed a default speed and bearing
        if (location.getSpeed() == 0.0f) {
            // The fix is changed in place, so the map controller and CityActivity get speed 2.0
            // and bearing 90 instead of zero. Any fix with speed exactly 0.0 also loses its own
            // bearing.
            location.setSpeed(2.0f);
            location.setBearing(90.0f);
        }

        // Caps accuracy at 110: a fix reporting 350 is passed on as 110, and values of 110 or less
        // stay as they are.
        if (location.getAccuracy() > 110) {
            location.setAccuracy(110);
        }

        if (isFirst) {
            // The lookup starts only while flagDialogCancelled is false, and CurrentCityLookupTask
            // sets it true after a successful lookup.
            if ((mainActivity.flagDialogCancelled == false) && (null != location)) {
                // get current city name
                new Thread(new CurrentCityLookupTask(this, location)).start();
            }
        }

        // check voice mute required
        if (mainActivity.dataPool.getGuideShown()) {
            // stop sounding
            mainActivity.getNaviController().setSpeakMode(2);
        }

        if (mainActivity.flagShown) {
            if (mainActivity.dataPool.getNavigating()
                    || mainActivity.dataPool.getLocationValid()) {
                // Removing pending message 15 first means a burst of fixes leaves only one queued
                // update.
                mainActivity.mainHandler.removeMessages(15);
                Message msg = mainActivity.mainHandler.obtainMessage();
                msg.what = 15;
                mainActivity.mainHandler.sendMessage(msg);
            }
        }
        if (mainActivity.mapController != null) {
            // update map
            Log.d("CP_Coolmap", "MainMapExActivity, locationListener, onLocationChanged, get location: " + location.getLatitude() + "," + location.getLongitude() + ", " + isFirst);
            mainActivity.mapController.onLocationChanged(location, isFirst);
        }
        if (null != CityActivity.getInstance()) {
            // CityActivity's handler gets message 50 only while the data pool holds an empty city
            // name.
            if ("".equals(mainActivity.dataPool.getCityName())) {
                CityActivity.getInstance().locationListener.removeMessages(50);
                Message msg = CityActivity.getInstance().locationListener
                        .obtainMessage();
                msg.what = 50;
                CityActivity.getInstance().locationListener.sendMessage(msg);
            }
        }

        // check voice unmute required
        if (mainActivity.dataPool.getGuideShown()) {
            // resume sounding
            mainActivity.getNaviController().setSpeakMode(0);
            // Clearing the flag limits the mute-and-resume pair to a single fix.
            mainActivity.dataPool.setGuideShown(false);
        }
    }

    @Override
    public void onProviderDisabled(final String provider) {
    }

    @Override
    public void onProviderEnabled(final String provider) {
    }

    @Override
    public void onStatusChanged(final String provider,
            final int status, final Bundle extras) {
    }
}
