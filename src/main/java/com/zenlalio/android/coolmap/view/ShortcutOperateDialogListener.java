/*
 * Applies the choice made in the long-press dialog to the shortcut at the remembered position.
 * Item 0 loads the stored shortcut into config and opens the detail screen in modify mode. Item 1
 * deletes it from storage and refreshes the list. Both report the action.
 */
package com.zenlalio.android.coolmap.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zenlalio.android.coolmap.data.POI;
import com.zenlalio.android.coolmap.stats.BehaviorReporter;

class ShortcutOperateDialogListener implements DialogInterface.OnClickListener {
	final ShortcutItemLongClickListener owner;
	final int position;

	ShortcutOperateDialogListener(ShortcutItemLongClickListener listener, int position) {
		this.owner = listener;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		switch (which) {

		case 0:
			// The POI is read from pois at click time, so position must still be a valid index of
			// the current array.
			POI poi = this.owner.shortcutActivity.pois[this.position];
			Log.d("CP_Coolmap_NaviShortcut", "Navishortcut modify name =" + poi.getName());

			// The stored copy from poiDao is placed in config, so the detail screen edits the
			// saved record rather than the list entry.
			POI mShortCut = this.owner.shortcutActivity.poiDao.getExistShortcut(poi);
			this.owner.shortcutActivity.config.setPoiInfo(mShortCut);

			Intent intent = new Intent("yulong.intent.action.ShortcutDetail");
			Bundle bundle = new Bundle();
			bundle.putBoolean("isModifyShortcut", true);
			intent.putExtra("modifyBundle", bundle);
			this.owner.shortcutActivity.startActivity(intent);
			BehaviorReporter.reportBehavior(this.owner.shortcutActivity.mContext, "CoolMap NaviActivity NaviShortcut", "modify shortcut", null);
			break;
		case 1:
			POI selectedPOI = this.owner.shortcutActivity.pois[this.position];

			Log.d("CP_Coolmap_NaviShortcut", "------delete postion " + this.position + " ---name --" + selectedPOI.getName());

			// Deletion happens before refreshShortcuts so the reloaded list no longer contains the
			// shortcut.
			this.owner.shortcutActivity.poiDao.deletePoiFromShortcuts(selectedPOI);
			this.owner.shortcutActivity.refreshShortcuts();
			BehaviorReporter.reportBehavior(this.owner.shortcutActivity.mContext, "CoolMap NaviActivity NaviShortcut", "delete shortcut", null);
		}
	}
}
