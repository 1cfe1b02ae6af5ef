/*
 * Timer task that adds one to locationAge on every run. Once the age exceeds 2, it clears
 * hasLocation and, on that run and each later one, swaps any pending redraw message 0 on
 * satelliteUpdater for a single new one.
 */
package com.zenlalio.android.coolmap;

import android.os.Handler;

import java.util.TimerTask;

class GpsTimeoutTask extends TimerTask
{
  final GPSActivity gpsActivity;
  
  GpsTimeoutTask(GPSActivity activity)
  {
    this.gpsActivity = activity;
    return;
  }
  
  public void run()
  {
    GPSActivity activity = this.gpsActivity;
    int age = activity.locationAge;
    int nextAge = age + 1;
    activity.locationAge = nextAge;
    if (this.gpsActivity.locationAge > 2)
    {
      this.gpsActivity.hasLocation = false;
      Handler removeHandler = this.gpsActivity.satelliteUpdater;
      // Removing the pending message 0 first keeps a single redraw queued when runs come faster
      // than the handler drains them.
      removeHandler.removeMessages(0);
      Handler sendHandler = this.gpsActivity.satelliteUpdater;
      sendHandler.sendEmptyMessage(0);
    }
  }
}
