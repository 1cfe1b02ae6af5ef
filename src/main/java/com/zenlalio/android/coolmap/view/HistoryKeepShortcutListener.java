/*
 * Negative button of the existing-shortcut dialog: it only dismisses the dialog, so the navigation
 * settings stay unchanged and the search activity stays open.
 */
package com.zenlalio.android.coolmap.view;

import android.content.DialogInterface;

class HistoryKeepShortcutListener implements DialogInterface.OnClickListener {
	final HistoryItemClickListener itemClickListener;

	HistoryKeepShortcutListener(final HistoryItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
