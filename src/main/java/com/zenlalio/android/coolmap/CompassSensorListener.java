/*
 * Maps the first sensor value to one of three rotation steps and rotates the camera view only when
 * the step changes. A value of 5 or more gives step 0, -5 or less gives step 2, and anything in
 * between gives step 1. The step times 90 is the rotation in degrees, so 7.3 truncates to 7, gives
 * step 0 and a rotation of 0.
 */
package com.zenlalio.android.coolmap;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class CompassSensorListener
        implements SensorEventListener {
    final CamereViewActivity cameraActivity;
    
    CompassSensorListener(CamereViewActivity cameraactivity) {
        cameraActivity = cameraactivity;
    }

    public void onAccuracyChanged(Sensor sensor, int param1)
    {
    }

    public void onSensorChanged(SensorEvent event)
    {
        int rot=(int)event.values[0];
        if(rot>=5)
            cameraActivity.lastRotation=0;
        else if(rot<=-5)
            cameraActivity.lastRotation=2;
        else
            cameraActivity.lastRotation=1;
        
        // sensorOri holds the last step applied, so further events in the same band cause no extra
        // setCameraRotation calls.
        if (cameraActivity.sensorOri != cameraActivity.lastRotation)   
        {
            cameraActivity.setCameraRotation(cameraActivity.lastRotation*90);
            cameraActivity.sensorOri = cameraActivity.lastRotation;
        }
    }
    
}
