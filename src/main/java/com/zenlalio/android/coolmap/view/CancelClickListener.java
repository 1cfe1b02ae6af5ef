/*
 * Negative-button handler for the download dialog. Its onClick body is empty, so a click runs no
 * code of its own.
 */
package com.zenlalio.android.coolmap.view;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {
	final InputDownloadDialog owner;

	CancelClickListener(InputDownloadDialog inputDialog) {
		owner = inputDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
