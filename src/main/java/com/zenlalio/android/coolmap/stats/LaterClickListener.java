/*
 * Handles the negative button of the new-version dialog. Declining the update only dismisses the
 * dialog, so no download broadcast is sent.
 */
package com.zenlalio.android.coolmap.stats;

import android.content.DialogInterface;

class LaterClickListener implements DialogInterface.OnClickListener {
	final UpdateManager updateManager;

	LaterClickListener(UpdateManager manager) {
		updateManager = manager;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
