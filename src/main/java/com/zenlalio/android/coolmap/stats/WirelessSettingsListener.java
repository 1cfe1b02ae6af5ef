package com.zenlalio.android.coolmap.stats;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * 
 * <p> Dismisses the dialog and opens the wireless settings.
 *
 */
class WirelessSettingsListener implements
		android.content.DialogInterface.OnClickListener {
	
	/**
	 * reference to delegate
	 */
	final MapDownloadHelper owner;

	WirelessSettingsListener(MapDownloadHelper owner) {
		this.owner = owner;
	}
	
	/**
	 * override of onClickListener
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed before the settings screen opens.
		dialog.dismiss();
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
		// No FLAG_ACTIVITY_NEW_TASK is set, so owner.mContext has to be an Activity context.
		owner.mContext.startActivity(intent);
	}
}
