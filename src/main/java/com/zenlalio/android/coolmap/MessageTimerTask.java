/*
 * Timer task that posts message 103 to the activity's main handler, first removing any queued 103
 * so only one stays pending.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;

import java.util.TimerTask;

class MessageTimerTask extends TimerTask {
	
	final MainMapExActivity activity;

	MessageTimerTask(MainMapExActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mainHandler.removeMessages(103);
		Message msg = activity.mainHandler.obtainMessage();
		msg.what = 103;
		activity.mainHandler.sendMessage(msg);
	}
}
