/*
 * Opens the search-navigation screen with searchPointType 1 in its extras when item 2 of the
 * location dialog is chosen; other items do nothing.
 */
package com.zenlalio.android.coolmap.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class SearchNaviDialogListener implements DialogInterface.OnClickListener {
	final NaviShortcutItemClickListener owner;

	SearchNaviDialogListener(NaviShortcutItemClickListener listener) {
		this.owner = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Index 2 is the third entry of the item array the dialog was built with.
		if (which == 2) {
			Intent intent = new Intent();
			intent.setAction("yulong.intent.action.SEARCH_NAVI");
			Bundle bundle = new Bundle();
			bundle.putInt("searchPointType", 1);
			intent.putExtras(bundle);
			this.owner.shortcutActivity.startActivity(intent);
		}
	}
}
