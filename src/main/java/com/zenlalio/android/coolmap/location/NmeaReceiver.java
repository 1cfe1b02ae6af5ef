/*
 * Handles broadcasts carrying a Location in the "qemu_nmea" extra the same way as a GPS fix.
 * Usable locations are stored, the state is marked as navigating, gpsFixCount is reset, and the
 * location goes to the listener as an offline fix. Unlike the GPS path, GPSActivity is not
 * updated.
 */
package com.zenlalio.android.coolmap.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

class NmeaReceiver extends BroadcastReceiver {
    final LocationCenter locationCenter;

    NmeaReceiver(LocationCenter locationCenter) {
        this.locationCenter = locationCenter;
    }


    public void onReceive(Context context, Intent intent) {
        // The receiver is registered only for this action, and the check also ignores any other
        // intent it is given.
        if ("yulong.intent.action.QEMU_NMEA".equals(intent.getAction())) {
            Location location = (Location) intent.getParcelableExtra("qemu_nmea");
            if ((location == null) || (location.getLatitude() == 0.0D) || (location.getLongitude() == 0.0D)) {
                return;
            } else{
            	this.locationCenter.locationStore.setLocation(location);
        	    this.locationCenter.locationStore.setNavigating(true);
        	    this.locationCenter.gpsFixCount = 0;
        	    this.locationCenter.listener.onLocationChanged(location, false);
            }
        }
    }
}
