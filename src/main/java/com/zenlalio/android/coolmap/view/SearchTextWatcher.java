/*
 * On each text change, shows the delete icon when the search field has text and hides it when the
 * field is empty. Hiding uses INVISIBLE, so the icon keeps its space. The change is then forwarded
 * to the CoolmapSearch's own listener, if one is set.
 */
package com.zenlalio.android.coolmap.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

	final CoolmapSearch searchView;
	
	SearchTextWatcher(CoolmapSearch searchView){
		this.searchView = searchView;
	}
	
	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the field's current text, not the s argument.
		if (!"".equals(searchView.searchEditText.getText().toString())) {
			searchView.deleteImageView.setVisibility(View.VISIBLE);
		} else {
			searchView.deleteImageView.setVisibility(View.INVISIBLE);
		}
		
		if(searchView.textChangedListener != null){
			searchView.textChangedListener.onTextChanged(s, start, before, count);
		}
	}
}
