/*
 * Confirm button of the first storage dialog: closes the dialog and runs the copy check on a new
 * thread, so its one-second wait does not block the caller.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;

class FirstDialogConfirmListener implements android.content.DialogInterface.OnClickListener {
	final MapDownloadInfoActivity activity;
	
	FirstDialogConfirmListener(MapDownloadInfoActivity mapdownloadinfoactivity)
    {
        activity = mapdownloadinfoactivity;
    }

	public void onClick(DialogInterface dialoginterface, int j)
	{
		dialoginterface.dismiss();
		(new Thread(new CopyFromPathRunnable(this))).start();
	}
}
