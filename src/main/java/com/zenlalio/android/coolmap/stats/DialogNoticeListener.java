package com.zenlalio.android.coolmap.stats;

import android.content.DialogInterface;

/**
 * 
 * <p> A OnClickListener to close the dialog.
 *
 */
class DialogNoticeListener implements android.content.DialogInterface.OnClickListener {
	
	/**
	 * reference to delegate
	 */
	final MapDownloadHelper owner;

	DialogNoticeListener(MapDownloadHelper owner) {
		this.owner = owner;
	}

	/**
	 * override of onClickListener
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismisses for any button; which is never checked.
		dialog.dismiss();
	}
}
