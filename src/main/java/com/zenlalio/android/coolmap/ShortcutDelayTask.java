/*
 * A timer task that posts message 60 to the ShortcutActivity handler, so cropping starts on the
 * handler's thread instead of the timer thread. Any queued 60 is removed first.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;

import java.util.TimerTask;

class ShortcutDelayTask extends TimerTask {

	final ShortcutActivity activity;

	ShortcutDelayTask(ShortcutActivity shortcutactivity) {
		this.activity = shortcutactivity;
	}

	@Override
	public void run() {
		activity.handler.removeMessages(60);
		Message message = activity.handler.obtainMessage();
		message.what = 60;
		activity.handler.sendMessage(message);

	}
}
