/*
 * Handles the cancel button of the shortcut-limit dialog by dismissing it, leaving shortcuts and
 * app state untouched.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;

class CancelShortcutListener2 implements DialogInterface.OnClickListener {

	CancelShortcutListener2(DetailListItemProcessor processor) {
		this.processor = processor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	final DetailListItemProcessor processor;
	
}
