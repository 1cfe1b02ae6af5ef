/*
 * Cancel button of the first storage dialog: closes the dialog and puts the storage spinner back
 * on its first entry, index 0.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;

class FirstDialogCancelListener implements android.content.DialogInterface.OnClickListener {
	final MapDownloadInfoActivity activity;
	
	FirstDialogCancelListener(MapDownloadInfoActivity mapdownloadinfoactivity)
    {
        activity = mapdownloadinfoactivity;
    }

	public void onClick(DialogInterface dialoginterface, int j)
	{
		dialoginterface.dismiss();
		activity.sdSpinner.setSelection(0);
	}
}
