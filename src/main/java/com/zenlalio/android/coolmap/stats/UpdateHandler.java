/*
 * Receives UpdateCheckTask's result codes on this handler's thread. For each code it first sends
 * 97 to ProgressHandler to cancel the progress dialog, then calls the matching dialog method on
 * UpdateManager.
 */
package com.zenlalio.android.coolmap.stats;

import android.os.Handler;
import android.os.Message;

import com.zenlalio.android.coolmap.ConfigureActivity;

class UpdateHandler extends Handler {
	final UpdateManager updateManager;

	UpdateHandler(UpdateManager manager) {
		updateManager = manager;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		// An available update shows its dialog even when no progress handler exists; in that case
		// only the cancel message is skipped.
		case 0:
			if ((ConfigureActivity.getInstance() != null)
					&& (this.updateManager.progressHandler != null)) {
				Message cancelMessage = this.updateManager.progressHandler
						.obtainMessage();
				cancelMessage.what = 97;
				this.updateManager.progressHandler.sendMessage(cancelMessage);
			}
			this.updateManager.showNewVersionDialog();
			break;
		// For codes 1 and 4, a null progress handler skips both the cancel message and the dialog.
		case 1:
			if (this.updateManager.progressHandler == null)
				break;
			Message noNewVersionMessage = this.updateManager.progressHandler
					.obtainMessage();
			noNewVersionMessage.what = 97;
			this.updateManager.progressHandler.sendMessage(noNewVersionMessage);
			this.updateManager.showNoNewVersionDialog();
			break;
		case 4:
			if (this.updateManager.progressHandler == null)
				break;
			Message noResponseMessage = this.updateManager.progressHandler
					.obtainMessage();
			noResponseMessage.what = 97;
			this.updateManager.progressHandler.sendMessage(noResponseMessage);
			this.updateManager.showServerNoResponseDialog();
		// Codes 2 and 3 have no action, and case 4 runs into these empty labels, so nothing more
		// happens.
		case 2:
		case 3:
		}
	}
}
