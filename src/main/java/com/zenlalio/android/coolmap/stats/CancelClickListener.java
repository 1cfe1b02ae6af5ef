/*
 * Handles the cancel button of the no-network dialog built by UpdateManager by closing that dialog
 * and doing nothing else.
 */
package com.zenlalio.android.coolmap.stats;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final UpdateManager updateManager;

	CancelClickListener(UpdateManager manager) {
		updateManager = manager;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
