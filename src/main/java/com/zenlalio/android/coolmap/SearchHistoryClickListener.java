/*
 * On click, switches the search screen to its HISTORY tab, passing true to switchTab. It then asks
 * the input method manager to show the soft keyboard for the clicked view, with no extra flags.
 */
package com.zenlalio.android.coolmap;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchHistoryClickListener implements View.OnClickListener {
    
    final SearchActivity activity;

    SearchHistoryClickListener(SearchActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        activity.switchTab(SearchActivity.TabState.HISTORY, true);
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(
                v, 0);
	}
}
