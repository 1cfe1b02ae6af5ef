/*
 * Sensor listener for the HUD with empty callbacks. Registering it changes nothing on screen; it
 * only keeps a reference to the activity.
 */
package com.zenlalio.android.coolmap;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class HudSensorListener implements SensorEventListener
{
  final HudViewActivity hudActivity;
  
  HudSensorListener(HudViewActivity activity)
  {
    this.hudActivity = activity;
  }
  
  public void onAccuracyChanged(Sensor sensor, int accuracy)
  {
  }
  
  public void onSensorChanged(SensorEvent event)
  {
  }
}
