/*
 * Confirm button of the second storage dialog: closes the dialog and runs the copy-back check on a
 * new thread, so its one-second wait does not block the caller.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;

class SecondDialogConfirmListener implements android.content.DialogInterface.OnClickListener {
	final MapDownloadInfoActivity activity;
	
	SecondDialogConfirmListener(MapDownloadInfoActivity mapdownloadinfoactivity)
	{
        activity = mapdownloadinfoactivity;
    }

	public void onClick(DialogInterface dialoginterface, int j)
	{
		dialoginterface.dismiss();
		(new Thread(new CopyFallbackRunnable(this))).start();
	}
}
