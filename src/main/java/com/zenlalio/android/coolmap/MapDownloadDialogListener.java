/*
 * Dialog button handler that closes the dialog and opens the map download screen through the same
 * intent action that the choose-city button starts.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;
import android.content.Intent;

class MapDownloadDialogListener implements android.content.DialogInterface.OnClickListener {
	final MapDownloadInfoActivity activity;
	
	MapDownloadDialogListener(MapDownloadInfoActivity mapdownloadinfoactivity)
	{
        activity = mapdownloadinfoactivity;
    }

	public void onClick(DialogInterface dialoginterface, int j)
	{
		dialoginterface.dismiss();  
       	Intent intent = new Intent();
    	intent.setAction("yulong.intent.action.MAPDOWNLOAD");
    	activity.startActivity(intent);
	}
}
