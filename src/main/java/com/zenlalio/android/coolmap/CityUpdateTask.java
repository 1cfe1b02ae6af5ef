/*
 * On each run, increases the activity's shared mCount, repeats background location while
 * navigating or while a location is valid, and once the count passes ten posts message 49 to the
 * activity's location handler.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;

import java.util.TimerTask;

/**
 * 城市管理页面定位的定时任务，超过10次后发送超时消息
 */
 class CityUpdateTask extends TimerTask {

	final CityActivity activity;
	 CityUpdateTask(CityActivity activity) {
		this.activity = activity;
	 }

	 @Override
	 public void run() {
        activity.mCount++;
        
        if (activity.cityStore.getNavigating() || activity.cityStore.getLocationValid()) {
        	activity.locateInBackground();
        }
        // After mCount passes 10 (the eleventh run if it started at 0), every later run posts 49
        // again; removeMessages first stops queued copies from piling up.
        if (activity.mCount > 10) {
            activity.locationListener.removeMessages(49);
            Message msg = activity.locationListener.obtainMessage();
            msg.what = 49;
            activity.locationListener.sendMessage(msg);
        }
	 }
}
