/*
 * Timer task that, on each run, drops any queued message 2 on the map activity's bridge handler
 * and posts a fresh one.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;

import java.util.TimerTask;

class SearchRefreshTask extends TimerTask {
	final MapViewActivity activity;
	
	SearchRefreshTask(MapViewActivity mapviewactivity)
	{
		super();
		activity = mapviewactivity;
    }

	public void run() {
		activity.bridge.removeMessages(2);
        Message message = activity.bridge.obtainMessage();
        message.what = 2;
        activity.bridge.sendMessage(message);
	}
}
