/*
 * Closes the dialog whose button was pressed. Every button does only that.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final MapDownloadActivity activity;
	DismissDialogListener(MapDownloadActivity activity) {
		this.activity = activity;
	}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
