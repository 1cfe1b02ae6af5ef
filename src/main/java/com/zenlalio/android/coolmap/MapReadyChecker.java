/*
 * Timer task that, once the settings object exists and reports the city data ready, stops its
 * timer and posts message 196, dropping any queued 196. Until then each tick does nothing.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

class MapReadyChecker extends TimerTask {
	final Timer timer;
	final MapDownloadHandler owner;
	
	MapReadyChecker(MapDownloadHandler mapdownloadhandler, Timer timer1)
	{
		super();
		owner = mapdownloadhandler;
		timer = timer1;
    }

	public void run()
	{
		if(owner.activity.settings != null && owner.activity.settings.getCityDataReady())
		{
		    timer.cancel();
			owner.activity.handler.removeMessages(196);
			Message message = owner.activity.handler.obtainMessage();
			message.what = 196;
			owner.activity.handler.sendMessage(message);
		}
	}
}
