/*
 * Reacts to GPS engine status events. It logs start and stop, and records the time to first fix in
 * MapState and GPSActivity. On each satellite update it copies every satellite's PRN, SNR,
 * elevation, azimuth and used-in-fix flag into GPSActivity's parallel arrays at the same index,
 * then reports how many satellites it saw.
 */
package com.zenlalio.android.coolmap.location;

import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.util.Log;

import com.zenlalio.android.coolmap.GPSActivity;

import java.util.Iterator;

class GpsStatusListener implements GpsStatus.Listener {
    final LocationCenter locationCenter;

    GpsStatusListener(LocationCenter locationCenter)
    {
      this.locationCenter = locationCenter;
    }
    
    @Override
	public void onGpsStatusChanged(int event)
    {
      // Passing null makes LocationManager create a fresh GpsStatus on each event.
      GpsStatus status = this.locationCenter.locationManager.getGpsStatus(null);
      switch (event)
      {
      case GpsStatus.GPS_EVENT_STARTED:
    	  Log.d(locationCenter.TAG, "GpsStatus.GPS_EVENT_STARTED");
    	break;
      case GpsStatus.GPS_EVENT_STOPPED:
    	  Log.d(locationCenter.TAG, "GpsStatus.GPS_EVENT_STOPPED");
        break;
      case GpsStatus.GPS_EVENT_FIRST_FIX:{
    	  
    	  Log.d(locationCenter.TAG, "TTFF :" + status.getTimeToFirstFix());
          this.locationCenter.locationStore.setTimeToFirstFix(status.getTimeToFirstFix());
          if (GPSActivity.getInstance() != null) {
              GPSActivity.getInstance().setTimeToFirstFix(status.getTimeToFirstFix());
          }
    	  break;
      }
      case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
      {
        // i counts every listed satellite even when no GPSActivity exists, and each array uses i
        // as its index.
        int i = 0;
        Iterator it = status.getSatellites().iterator();
        while (it.hasNext())
        {
          GpsSatellite satellite = (GpsSatellite)it.next();
          if (null != GPSActivity.getInstance()) {
              GPSActivity.getInstance().satellitePrns[i] = satellite.getPrn();
              GPSActivity.getInstance().satelliteSnrs[i] = satellite.getSnr();
              GPSActivity.getInstance().satelliteElevations[i] = satellite.getElevation();
              GPSActivity.getInstance().satelliteAzimuths[i] = satellite.getAzimuth();
              GPSActivity.getInstance().satelliteUsed[i] = satellite.usedInFix();
          }

          i++;
        }

        if (GPSActivity.getInstance() != null) {
            GPSActivity.getInstance().setVisibleCount(i);
        }

        break;
      }
      }
    }
  }
