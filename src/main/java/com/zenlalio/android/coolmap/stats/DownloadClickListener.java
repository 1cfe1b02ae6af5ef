/*
 * Handles the download button of the new-version dialog. It closes the dialog, then asks
 * UpdateManager to broadcast a download request for the apkUrl read from the server.
 */
package com.zenlalio.android.coolmap.stats;

import android.content.DialogInterface;

class DownloadClickListener implements DialogInterface.OnClickListener {
	final UpdateManager updateManager;

	DownloadClickListener(UpdateManager manager) {
		updateManager = manager;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.updateManager.downloadNewApk(this.updateManager.apkUrl,
				this.updateManager.mContext);
	}
}
