/*
 * Acts on a tap in the history list according to flags of the current search activity. In routing
 * mode it stores the entry as the start or end point and closes the search screen. In shortcut
 * mode it offers to reuse an existing shortcut or stores a new POI. Otherwise it replaces the end
 * point and opens routing. Unlike the favorites list, the routing path here does not add the entry
 * to history.
 */
package com.zenlalio.android.coolmap.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.SearchActivity;
import com.zenlalio.android.coolmap.data.POI;
import com.zenlalio.android.coolmap.data.RoutePt;
import com.zenlalio.android.view.dialog.AlertDialog;

/**
 * item click listener of history
 * 
 * 
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final HistoryFragment historyFragment;

	HistoryItemClickListener(final HistoryFragment historyFragment) {
		this.historyFragment = historyFragment;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// Reverses the newest-first display order: with 5 entries, row 1 selects index 3.
		i = historyFragment.historyList.length - 1 - i;
		historyFragment.selectedPoi = historyFragment.historyList[i];
		RoutePt point = new RoutePt();
		point.setName(historyFragment.selectedPoi.getName());
		point.setLat(historyFragment.selectedPoi.getLat());
		point.setLon(historyFragment.selectedPoi.getLon());
		if (SearchActivity.getInstance().routingMode) {
			SearchActivity.getInstance().routingMode = false;
			// Type 0 fills the start point and type 1 the end point. Other values change neither
			// point, but the page size is still reset and the screen still closed.
			switch (SearchActivity.getInstance().getSearchPointType()) {
			case 0:
				historyFragment.naviData.setStartPt(point);
				break;
			case 1:
				historyFragment.naviData.setEndPt(point);
				break;
			default:
				break;
			}
			historyFragment.naviData.setPageSize(0);
			SearchActivity.getInstance().finish();
		} else if (SearchActivity.getInstance().shortcutMode && (historyFragment.selectedPoi != null)) {
			// An existing shortcut leads to a dialog, and SearchActivity is closed only if the
			// reuse button is chosen.
			if (historyFragment.historyStore.isInShortcuts(historyFragment.selectedPoi)) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(historyFragment.mContext, 3);
				alertDialog.setTitle(historyFragment.getString(R.string.addMessage));
				alertDialog.setMessage(historyFragment.getString(R.string.existInShortcut));
				alertDialog.setPositiveButton(historyFragment.mContext.getString(R.string.modifyShortcut), new HistoryModifyShortcutListener(this));
				alertDialog.setNegativeButton(historyFragment.mContext.getString(R.string.nomodifyShortcut), new HistoryKeepShortcutListener(this));
				alertDialog.create().show();
			} else {
				POI poi = new POI();
				poi.setName(historyFragment.selectedPoi.getName());
				poi.setAddress(historyFragment.selectedPoi.getAddress());
				poi.setLat(historyFragment.selectedPoi.getLat());
				poi.setLon(historyFragment.selectedPoi.getLon());
				poi.setNaviType(4);
				historyFragment.naviData.setPoiInfo(poi);
				SearchActivity.getInstance().finish();
			}
		} else {
			// reset end point
			historyFragment.naviData.setEndPt(point);
			// Only the end point was replaced above, and the start point in the settings is left
			// as it is.
			Intent intent = new Intent("yulong.intent.action.ROUTING");
			historyFragment.startActivity(intent);
			SearchActivity.getInstance().finish();
		}
	}
}
