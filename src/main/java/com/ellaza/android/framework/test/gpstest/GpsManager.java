/*
 * Singleton that replays the recorded file test.txt through GPSDebug and forwards each fix to a
 * shared navigation controller. The three-argument getInstance must run first: it refreshes the
 * controller on every call, but builds the manager only once, which registers it as GPSDebug's
 * listener and starts replay.
 */
package com.ellaza.android.framework.test.gpstest;

import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;

import com.ellaza.android.framework.navi.MNaviController;
import com.ellaza.android.navi.NaviController;

public class GpsManager implements LocationHandlerListener{
    
    private GPSDebug mGPSDebug;
    private static GpsManager mGpsManager;
    private static MNaviController mNaviController;

    private GpsManager(Context context,int skipGpsNum) {
        mGPSDebug = GPSDebug.getInstance(this,"test.txt");
        mGPSDebug.init(skipGpsNum);
    }
    
    /**
     * Ends playback and drops the singleton but keeps the navigation controller; destroy also
     * destroys and clears that.
     */
    public void stop(){
        if(mGPSDebug != null){
            mGPSDebug.destroy();
            mGPSDebug = null;
        }
        mGpsManager = null;
    }
    
    public void destroy(){
        if(mGPSDebug != null){
            mGPSDebug.destroy();
            mGPSDebug = null;
        }
        if(mNaviController != null){
            mNaviController.destroy();
            mNaviController = null;
        }
        mGpsManager = null;
    }
    
    /**
     * Returns null until the three-argument overload has run, and again after stop or destroy.
     */
    public static GpsManager getInstance() {
        return mGpsManager;
    }
   

    public static GpsManager getInstance(Context context,int skipGpsNum, NaviController naviController) {
        mNaviController = naviController.getNaviController();
        if(mGpsManager == null){
            mGpsManager = new GpsManager(context,skipGpsNum);
        }
        return mGpsManager;
    }
    
    @Override
    public void onLocationChanged(Location loc, boolean cellLoc) {
        if(mNaviController != null){
            mNaviController.onLocationChanged(loc, cellLoc);
        }
    }

    @Override
    public void setSatelliteSatus(GpsStatus gps) {
    }

}
