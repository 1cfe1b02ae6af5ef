/*
 * Runs the version check on the background thread that UpdateManager.checkForUpdate starts, and
 * reports the outcome to mHandler as a message code.
 */
package com.zenlalio.android.coolmap.stats;

import com.zenlalio.android.coolmap.ConfigureActivity;

class UpdateCheckTask implements Runnable {
	final UpdateManager updateManager;

	UpdateCheckTask(UpdateManager manager) {
		updateManager = manager;
	}

	public void run() {
		// With a ConfigureActivity instance, every outcome is reported: 0 for a newer server
		// version, 1 for up to date, 4 when fetching or parsing failed. Otherwise only code 0 is
		// sent, so an up-to-date result or a failure produces no message.
		if (ConfigureActivity.getInstance() != null) {
			if (this.updateManager.fetchServerVersionInfo()) {
				if (this.updateManager.isVersionOlder(
						UpdateManager.getVersionName(this.updateManager.mContext),
						this.updateManager.serverVersionName))
					this.updateManager.mHandler.sendEmptyMessage(0);
				else {
					this.updateManager.mHandler.sendEmptyMessage(1);
				}
			} else
				this.updateManager.mHandler.sendEmptyMessage(4);
		} else if (this.updateManager.fetchServerVersionInfo()
				&& this.updateManager.isVersionOlder(
						UpdateManager.getVersionName(this.updateManager.mContext),
						this.updateManager.serverVersionName))
			this.updateManager.mHandler.sendEmptyMessage(0);
	}
}
