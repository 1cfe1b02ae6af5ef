/*
 * Positive button of the existing-shortcut dialog. It fetches the stored shortcut for the last
 * picked history entry, writes it into the navigation settings and closes the search activity.
 */
package com.zenlalio.android.coolmap.view;

import android.content.DialogInterface;

import com.zenlalio.android.coolmap.SearchActivity;
import com.zenlalio.android.coolmap.data.POI;

class HistoryModifyShortcutListener implements DialogInterface.OnClickListener {
	final HistoryItemClickListener itemClickListener;

	HistoryModifyShortcutListener(HistoryItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Depends on selectedPoi, which HistoryItemClickListener set before it showed the dialog.
		POI poi = itemClickListener.historyFragment.historyStore.getExistShortcut(itemClickListener.historyFragment.selectedPoi);
		itemClickListener.historyFragment.naviData.setPoiInfo(poi);
		SearchActivity.getInstance().finish();
	}
}
