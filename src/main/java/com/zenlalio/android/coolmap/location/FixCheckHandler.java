/*
 * Acts as a watchdog loop over LocationCenter's fix counters: it marks GPS navigation off, then
 * the location as invalid, once no fix of that kind has arrived for long enough, and posts itself
 * again.
 */
package com.zenlalio.android.coolmap.location;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class FixCheckHandler extends Handler {
    final LocationCenter locationCenter;

    FixCheckHandler(LocationCenter locationCenter)
    {
      this.locationCenter = locationCenter;
    }
    
    @Override
	public void handleMessage(Message msg)
    {
      // Runs every 5 s; the counters are reset by each new fix, so growing counts mean stale fixes
      locationCenter.gpsFixCount++;
      locationCenter.networkFixCount++;
      // More than one tick is about 10 s without a GPS fix, and more than 11 ticks is about 60 s
      // without a network fix.
      if (this.locationCenter.gpsFixCount > 1)
      {
    	  Log.d(locationCenter.TAG, "GPSFix = false");
        this.locationCenter.locationStore.setNavigating(false);
      }
      if (this.locationCenter.networkFixCount > 11)
      {
    	  Log.d(locationCenter.TAG, "NetFix = false");
        this.locationCenter.locationStore.setLocationValid(false);
      }
      
      // stopGPS removes messages with what 0, which ends this loop.
      this.locationCenter.fixHandler.sendEmptyMessageDelayed(0, 5000L);
      super.handleMessage(msg);
    }
  }
