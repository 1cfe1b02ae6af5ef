/*
 * Handles the confirm button of the already-up-to-date dialog from
 * UpdateManager.showNoNewVersionDialog; pressing it only dismisses that dialog.
 */
package com.zenlalio.android.coolmap.stats;

import android.content.DialogInterface;

class NoNewVersionClickListener implements DialogInterface.OnClickListener {
	final UpdateManager updateManager;

	NoNewVersionClickListener(UpdateManager manager) {
		updateManager = manager;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
