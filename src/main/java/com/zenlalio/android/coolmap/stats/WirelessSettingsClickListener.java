/*
 * Handles the positive button of the no-network dialog. It closes the dialog, then uses the
 * manager's context to start the activity for the android.settings.WIRELESS_SETTINGS action, which
 * opens the system wireless settings.
 */
package com.zenlalio.android.coolmap.stats;

import android.content.DialogInterface;
import android.content.Intent;

class WirelessSettingsClickListener implements DialogInterface.OnClickListener {
	final UpdateManager updateManager;

	WirelessSettingsClickListener(UpdateManager manager) {
		updateManager = manager;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent();
		intent.setAction("android.settings.WIRELESS_SETTINGS");
		this.updateManager.mContext.startActivity(intent);
	}
}
