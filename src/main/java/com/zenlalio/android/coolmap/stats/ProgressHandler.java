/*
 * Switches UpdateManager's progress dialog from queued messages: what 96 shows it, 97 cancels it,
 * and other codes change nothing. Because the messages are queued, show and cancel take effect in
 * the order they were sent.
 */
package com.zenlalio.android.coolmap.stats;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
	final UpdateManager updateManager;

	ProgressHandler(UpdateManager manager) {
		updateManager = manager;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 96:
			this.updateManager.progressDialog.show();
			break;
		case 97:
			this.updateManager.progressDialog.cancel();
			break;
		}
		super.handleMessage(msg);
	}
}
