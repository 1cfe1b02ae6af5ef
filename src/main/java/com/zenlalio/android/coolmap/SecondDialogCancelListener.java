/*
 * Cancel button of the second storage dialog: closes the dialog and puts the storage spinner back
 * on its second entry, index 1.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;

class SecondDialogCancelListener implements android.content.DialogInterface.OnClickListener {
	final MapDownloadInfoActivity activity;
	
	SecondDialogCancelListener(MapDownloadInfoActivity mapdownloadinfoactivity)
	{
        activity = mapdownloadinfoactivity;
    }

	public void onClick(DialogInterface dialoginterface, int j)
	{
		dialoginterface.dismiss();
		activity.sdSpinner.setSelection(1);
	}
}
