/*
 * Callback contract for LocationCenter's clients: isOnline is false for GPS and NMEA fixes and
 * true for network fixes and timer rebroadcasts.
 */
package com.zenlalio.android.coolmap.location;

import android.location.Location;
import android.os.Bundle;

public abstract interface LocationCenterListener {

    public abstract void onLocationChanged(Location location, boolean isOnline);

    public abstract void onProviderDisabled(String provider);

    public abstract void onProviderEnabled(String provider);

    public abstract void onStatusChanged(String provider, int status, Bundle extras);
}
