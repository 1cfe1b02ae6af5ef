/*
 * Turns each edit of the store search field into a StoreListAdapter.filter call. It keeps the
 * previous text so that a longer text can narrow the current result. It hides the side bar while a
 * keyword is present and shows a warning when the filter finds nothing.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenlalio.android.coolmap.R;

class SearchTextWatcher implements TextWatcher
{
	final StoreListView storeListView;
	/**
	 * Length of the last non-empty keyword, reset to 0 when the field empties. Example: after
	 * "ab", typing "abc" gives 3 > 2 and a matching prefix, so refine is true; changing it to "ax"
	 * gives refine false.
	 */
	int lastLength;
	String lastText = "";

	SearchTextWatcher(StoreListView aView) {
		this.storeListView = aView;
		lastLength = 0;
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {					
	}

	@Override
	public void afterTextChanged(Editable s) {
		
		if(storeListView.storeListAdapter != null)
		{	
			// Hidden first so the warning reflects only this filter call; an empty keyword turns
			// filtering off, so it then stays hidden.
			storeListView.noItemWarning.setVisibility(View.GONE);
			
			String text = storeListView.searchView.getSearchEditText().getText().toString();
			
			// While the field shows the brandsearch placeholder, no filtering happens and lastText
			// keeps its value.
			if(!text.equals(storeListView.getResources().getText(R.string.brandsearch)))
			{
				String key = text;
				int length = key.length();
				SearchRequest query = new SearchRequest();
				
				// Only a longer text that extends the last text counts as refining. Any other text
				// makes the adapter scan all stores again.
				if(length > lastLength && key.startsWith(lastText))
				{
					query.refine = true;
					
				}else{
					query.refine = false;
				}
				
				if(key.equals(""))
				{
					lastLength = 0;
					if(storeListView.sideBar.getVisibility() == View.GONE){
						storeListView.sideBar.updateVisibility();
					}
				}else{
					lastLength = length;
					storeListView.sideBar.setVisibility(View.GONE);
				}
				
				query.keyword = key;
				lastText = key;
				
				storeListView.storeListAdapter.filter(query.keyword, query.refine);
				
				if(storeListView.storeListAdapter.filtering && 
						storeListView.storeListAdapter.filteredStores != null && 
						storeListView.storeListAdapter.filteredStores.size() == 0)
				{
					storeListView.noItemWarning.setVisibility(View.VISIBLE);
				}

			}		
		}
	}
}
