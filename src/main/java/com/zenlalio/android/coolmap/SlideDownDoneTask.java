/*
 * Runs on the timer's thread when the intro panel collapse ends and only posts message 105. The
 * search detail handler then pins the layer under the phone layer and sets firstLaunch true. Any
 * queued 105 is removed first.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;

import java.util.TimerTask;

class SlideDownDoneTask extends TimerTask {

	final SearchDetailClickListener2 listener;

	SlideDownDoneTask(SearchDetailClickListener2 searchdetaillistener2) {
		this.listener = searchdetaillistener2;
	}

	@Override
	public void run() {
		listener.activity.handler.removeMessages(105);
		Message message = listener.activity.handler.obtainMessage();
		message.what = 105;
		listener.activity.handler.sendMessage(message);
	}
}
