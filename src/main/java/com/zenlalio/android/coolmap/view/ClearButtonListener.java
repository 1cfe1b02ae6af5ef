/*
 * Empties the search field of the given CoolmapSearch and hides its delete icon when the clear
 * button is tapped.
 */
package com.zenlalio.android.coolmap.view;

import android.view.View;

class ClearButtonListener implements View.OnClickListener {
	final CoolmapSearch search;

	ClearButtonListener(CoolmapSearch search) {
		this.search = search;
	}

	@Override
	public void onClick(View v) {
		search.searchEditText.setText("");
		search.deleteImageView.setVisibility(View.INVISIBLE);
	}
}
