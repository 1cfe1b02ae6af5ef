/*
 * The confirm button of the rename dialog stores the typed text in shortcutType and shows it on
 * the rename button. In GPS-enabled mode the new point is renamed at once. Otherwise
 * ShortcutClickListener applies shortcutType to the existing entry on Complete.
 */
package com.zenlalio.android.coolmap;

import android.view.View;

import com.zenlalio.android.coolmap.controls.DialogButtonListener;

class ShortcutRenameListener extends DialogButtonListener {

	final ShortcutClickListener clickListener;

	ShortcutRenameListener(ShortcutClickListener clicklistener) {
		this.clickListener = clicklistener;

	}

	@Override
	public void onFirstButtonClick(View v) {
		clickListener.activity.shortcutType = clickListener.activity.pickerDialog.getText();
		clickListener.activity.reworkNameButton.setText((new StringBuilder())
				.append(clickListener.activity.getResources().getString(R.string.shortcut_seted_name))
				.append(": ").append(clickListener.activity.pickerDialog.getText()).toString());
		if (clickListener.activity.appState.getGpsEnabled()) {
			clickListener.activity.newPoi.setName(clickListener.activity.shortcutType);
		}
	}

	@Override
	public void onSecondButtonClick(View v) {
	}
}
