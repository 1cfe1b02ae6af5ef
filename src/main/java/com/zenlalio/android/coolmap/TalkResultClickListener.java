/*
 * Turns a tap on a recognised-speech row into a message 62 carrying that phrase, which
 * SearchMessageHandler writes into the keyword box.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;
import android.os.Message;

class TalkResultClickListener implements DialogInterface.OnClickListener {
	
	TalkResultClickListener(SearchMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (handler.activity.speechResults != null) {
			// Pending 62 messages are dropped first, so only the latest choice is applied.
			handler.activity.mainHandler.removeMessages(62);
			Message message = handler.activity.mainHandler.obtainMessage();
			message.what = 62;
			message.obj = handler.activity.speechResults[which];
			handler.activity.mainHandler.sendMessage(message);
		}
	}

	final SearchMessageHandler handler;
}
