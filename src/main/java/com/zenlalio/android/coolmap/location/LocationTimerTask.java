/*
 * Runs every 6 s on the Timer's background thread, so the listener is called off the main thread.
 * When both counters are above zero, meaning at least one watchdog tick has passed since the last
 * GPS fix and since the last network fix, it resends MapState's current location as an online fix.
 */
package com.zenlalio.android.coolmap.location;

import android.location.Location;
import android.util.Log;

import java.util.TimerTask;

class LocationTimerTask extends TimerTask {
    final LocationCenter locationCenter;

    LocationTimerTask(LocationCenter locationCenter)
    {
      this.locationCenter = locationCenter;
    }

    @Override
	public void run() {
    	Log.d(locationCenter.TAG, "LocationCenter.TimerTask: 6000ms");
      if ((this.locationCenter.gpsFixCount > 0) && (this.locationCenter.networkFixCount > 0))
      {
    	  Log.d(locationCenter.TAG, "LocationCenter.TimerTask: mFixCount > 0 && mNetFixCount > 0");
        Location online_location = this.locationCenter.locationStore.getCurrentLocation();
        if ((online_location != null) && (this.locationCenter.listener != null))
        {
      	  Log.d(locationCenter.TAG, "LocationCenter.TimerTask: mListener.onLocationChanged(location, true)");
          this.locationCenter.listener.onLocationChanged(online_location, true);
        }
      }
    }
  }
