/*
 * Handles the delete button in a history row by removing that entry from stored history, reloading
 * the list and showing the deletion toast.
 */
package com.zenlalio.android.coolmap.view;

import android.view.View;

import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.stats.PoiDao;

class HistoryDeleteListener implements ViewItemClickListener {
	final HistoryAdapter historyAdapter;

	HistoryDeleteListener(final HistoryAdapter historyAdapter) {
		this.historyAdapter = historyAdapter;
	}

	@Override
	public void onClick(View view, int value) {
		// Converts the display row back to an array index under the newest-first order: with 3
		// entries, row 0 maps to index 2.
		value = historyAdapter.historyFragment.historyList.length - 1 - value;
		if (view.getId() == R.id.item_check) {
			new PoiDao(historyAdapter.historyFragment.mContext).deletePoiFromHistory(historyAdapter.historyFragment.historyList[value]);
			historyAdapter.historyFragment.loadHistory();
			historyAdapter.historyFragment.mToast.show();
		}
	}
}
