/*
 * Runs on the timer's thread when the intro panel expand ends and posts message 104. The handler
 * then fixes the layer below the expanded text and sets firstLaunch false. Any queued 104 is
 * removed first.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;

import java.util.TimerTask;

class SlideUpDoneTask extends TimerTask {

	final SearchDetailClickListener2 listener;

	SlideUpDoneTask(SearchDetailClickListener2 searchdetaillistener2) {
		this.listener = searchdetaillistener2;
	}

	@Override
	public void run() {
		listener.activity.handler.removeMessages(104);
		Message message = listener.activity.handler.obtainMessage();
		message.what = 104;
		listener.activity.handler.sendMessage(message);
	}
}
