/*
 * Handles a long press on the shortcut list. A press past the end of pois, or with no pois, opens
 * the shortcut-detail screen straight away. Otherwise it shows a modify-or-delete dialog whose
 * listener remembers the pressed position. The listener then acts on the fragment's pois and
 * poiDao.
 */
package com.zenlalio.android.coolmap.view;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.view.dialog.AlertDialog;

public class ShortcutItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final NaviShortcutFragment shortcutActivity;

	public ShortcutItemLongClickListener(NaviShortcutFragment locationPickerManageActivity) {
		this.shortcutActivity = locationPickerManageActivity;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long arg3) {
		Log.d("CP_Coolmap_NaviShortcut", "ShortcutItemLongClickListener onItemLongClick position = " + position);
		Dialog dialog;
		// Same bound as the tap listener: a position at or past pois.length opens the add screen
		// without showing a dialog.
		if ((this.shortcutActivity.pois == null) || (position >= this.shortcutActivity.pois.length)) {
			Intent intent = new Intent();
			intent.setAction("yulong.intent.action.ShortcutDetail");
			this.shortcutActivity.startActivity(intent);
			return true;
		} else {

			String[] list = new String[] { shortcutActivity.getString(R.string.modifyShortcut), shortcutActivity.getString(R.string.deleteShortcut) };
			AlertDialog.Builder b = new AlertDialog.Builder(this.shortcutActivity.mContext);
			b.setTitle(this.shortcutActivity.getString(R.string.operateShortcut));
			// The position is fixed when the dialog is built, and the listener resolves it against
			// pois when an item is clicked.
			ShortcutOperateDialogListener triplistener = new ShortcutOperateDialogListener(this, position);
			b.setItems(list, triplistener);
			dialog = b.create();
		}
		dialog.show();
		// Returns true on both paths, so the long press is consumed.
		return true;
	}

	/**
	 * Builds a dialog like the tap listener's, but item 2 opens the shortcut-detail screen instead
	 * of a search.
	 */
	Dialog buildSelectLocationDialog() {
		String[] items = this.shortcutActivity.getResources().getStringArray(R.array.dialogItemStrings);

		AlertDialog.Builder b = new AlertDialog.Builder(this.shortcutActivity.mContext);

		b.setTitle(this.shortcutActivity.getString(R.string.routing_SelectLocation));

		ShortcutAddDialogListener searchNaviDialogListener = new ShortcutAddDialogListener(this);

		b.setItems(items, searchNaviDialogListener);

		return b.create();
	}
}
