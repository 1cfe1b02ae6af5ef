/*
 * Callback contract for receiving location fixes, flagged as cell-based or not, and satellite
 * status.
 */
package com.ellaza.android.framework.test.gpstest;

import android.location.GpsStatus;
import android.location.Location;

public interface LocationHandlerListener {
    
    public void onLocationChanged(Location loc, boolean cellLoc);
    public void setSatelliteSatus(GpsStatus gs);
}
