/*
 * Forwards each location update from the location service to the GPS screen. The screen decides
 * what to show.
 */
package com.zenlalio.android.coolmap;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Passes each GPS fix to the satellite status screen.
 */
class GpsLocationListener implements LocationListener
{
  final GPSActivity gpsActivity;
  
  GpsLocationListener(GPSActivity activity)
  {
    this.gpsActivity = activity;
  }
  
  public void onLocationChanged(Location location)
  {
    this.gpsActivity.updateLocation(location);
  }
  
  /**
   * Provider enable, disable and status changes are ignored. Only new fixes reach the screen.
   */
  public void onProviderDisabled(String provider)
  {
  }
  
  public void onProviderEnabled(String provider)
  {
  }
  
  public void onStatusChanged(String provider, int status, Bundle extras)
  {
  }
}
