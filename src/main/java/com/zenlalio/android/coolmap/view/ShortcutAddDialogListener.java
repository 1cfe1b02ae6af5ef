/*
 * Opens the shortcut-detail screen, with no extras, when item 2 of the location dialog is chosen;
 * other items do nothing.
 */
package com.zenlalio.android.coolmap.view;

import android.content.DialogInterface;
import android.content.Intent;

class ShortcutAddDialogListener implements DialogInterface.OnClickListener {
	final ShortcutItemLongClickListener owner;

	ShortcutAddDialogListener(ShortcutItemLongClickListener listener) {
		this.owner = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		if (which == 2) {
			Intent intent = new Intent();
			intent.setAction("yulong.intent.action.ShortcutDetail");
			this.owner.shortcutActivity.startActivity(intent);
		}
	}
}
