package com.zenlalio.android.coolmap;

import android.content.DialogInterface;
import android.content.Intent;

class WifiSettingsDialogListener implements android.content.DialogInterface.OnClickListener {
	final MapDownloadInfoActivity activity;
	
	WifiSettingsDialogListener(MapDownloadInfoActivity mapdownloadinfoactivity)
	{
        activity = mapdownloadinfoactivity;
    }

	/**
	 * The settings screen is started through the static MapDownloadInfoActivity.sInstance, not the
	 * stored activity, so that instance must be set.
	 */
	public void onClick(DialogInterface dialoginterface, int j)
	{
		dialoginterface.dismiss();
		Intent intent = new Intent();
   	    intent.setAction("android.settings.WIFI_SETTINGS");
   	    MapDownloadInfoActivity.sInstance.startActivity(intent);
	}
}
