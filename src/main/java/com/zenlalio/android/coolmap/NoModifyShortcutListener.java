/*
 * Handles the keep-existing button of the already-a-shortcut dialog by only dismissing it, so the
 * stored shortcut stays as it is.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;

class NoModifyShortcutListener implements DialogInterface.OnClickListener {

	NoModifyShortcutListener(DetailListItemProcessor processor) {
		this.processor = processor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	final DetailListItemProcessor processor;
}
