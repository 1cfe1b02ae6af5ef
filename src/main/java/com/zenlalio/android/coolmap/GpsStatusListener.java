/*
 * Receives GPS status events and copies their data into the GPSActivity fields that its views draw
 * from. A first-fix event stores the time to first fix. A satellite-status event writes each
 * satellite's PRN, azimuth, elevation, SNR and used-in-fix flag into parallel arrays at one shared
 * index, then records how many were written. Started and stopped events are only logged.
 */
package com.zenlalio.android.coolmap;

import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.util.Log;

class GpsStatusListener implements GpsStatus.Listener
{
  final GPSActivity gpsActivity;
  
  GpsStatusListener(GPSActivity activity)
  {
    this.gpsActivity = activity;
    return;
  }
  
  public void onGpsStatusChanged(int event)
  {
    Log.d("CP_CoolmapGPSActivity ", "GPSActivity.gpsStatusListener event = " + event);
    // Passing null makes the location manager return a new GpsStatus object on each event instead
    // of refilling an existing one.
    GpsStatus gpsStatus = this.gpsActivity.locationManager.getGpsStatus(null);
    switch (event)
    {
    case GpsStatus.GPS_EVENT_STARTED:
      Log.d("CP_CoolmapGPSActivity ", "GPSActivity.GpsStatus.GPS_EVENT_STARTED");
      break;
    case GpsStatus.GPS_EVENT_STOPPED:
      Log.d("CP_CoolmapGPSActivity ", "GPSActivity.GpsStatus.GPS_EVENT_STOPPED");
      break;
    case GpsStatus.GPS_EVENT_FIRST_FIX:
      Log.d("CP_CoolmapGPSActivity ", "GPSActivity.TTFF: " + gpsStatus.getTimeToFirstFix());
      this.gpsActivity.setTimeToFirstFix(gpsStatus.getTimeToFirstFix());
      break;
    case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
      Log.d("CP_CoolmapGPSActivity ", "GPSActivity.GpsStatus.GPS_EVENT_SATELLITE_STATUS");
      // count serves as both the shared array index and the final number of satellites. Array
      // entries past it keep values from earlier updates.
      int count = 0;
      for (GpsSatellite satellite : gpsStatus.getSatellites())
      {
        this.gpsActivity.satellitePrns[count] = satellite.getPrn();
        this.gpsActivity.satelliteAzimuths[count] = satellite.getAzimuth();
        this.gpsActivity.satelliteElevations[count] = satellite.getElevation();
        this.gpsActivity.satelliteSnrs[count] = satellite.getSnr();
        this.gpsActivity.satelliteUsed[count] = satellite.usedInFix();
        Log.d("CP_CoolmapGPSActivity ", "GPSActivity.Satellites[" + count + "], prn: " + satellite.getPrn() + ", snr: " + satellite.getSnr() + ", ele: " + satellite.getElevation() + ", azi: " + satellite.getAzimuth() + ", usedinfix: " + satellite.usedInFix());
        count++;
      }
      this.gpsActivity.setVisibleCount(count);
      break;
    default:
      break;
    }
  }
}
