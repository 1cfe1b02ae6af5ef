/*
 * Runs on a background thread to turn a location into a city name through the navigation service's
 * address lookup. It trims the name, stores it as the start city and notifies the activity's
 * handler. LocationUpdateListener starts it on a first fix while flagDialogCancelled is false, and
 * a successful lookup sets that flag so later first fixes start no new lookup.
 */
package com.zenlalio.android.coolmap;

import android.location.Address;
import android.location.Location;
import android.util.Log;

/**
 * Asyn find the current city info.
 */
class CurrentCityLookupTask implements Runnable {
    final LocationUpdateListener locationListener;
    final Location location;

    CurrentCityLookupTask(final LocationUpdateListener listener, final Location loc) {
        locationListener = listener;
        location = loc;
    }

    @Override
    public void run() {
        Address addr = locationListener.mainActivity.navigationService
                .getAddressFromLocation(location);
        if (null != addr) {
            String city = addr.getLocality();
            // A null or empty locality leaves the start city and the flag unchanged, so the next
            // first fix can try again.
            if (city == null || "".equals(city)) {
                return;
            } else {
                // Cuts the name at the last occurrence of the R.string.indoormapcity text. If that
                // text is absent, lastIndexOf gives -1 and the full locality is kept.
                int endIndex = city.lastIndexOf(locationListener.mainActivity.getString(R.string.indoormapcity));
                if (endIndex != -1) {
                    city = city.substring(0, endIndex);
                }
                Log.d("CP_Coolmap", "MainMapExActivity onLocationChanged indoormap currentcity = " + city);
                locationListener.mainActivity.dataPool.setStartCity(city);
                // Message 113 is sent only after the start city is stored, so the handler sees the
                // new value.
                locationListener.mainActivity.handler.sendEmptyMessage(113);
                locationListener.mainActivity.flagDialogCancelled = true;
            }
        }
    }
}
