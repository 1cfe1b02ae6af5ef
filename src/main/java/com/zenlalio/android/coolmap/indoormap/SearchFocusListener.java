/*
 * Reacts to focus changes on the store search field. Gaining focus clears the field while it still
 * holds the brandsearch placeholder, so typing starts from empty. Losing focus lets the side bar
 * recompute its visibility.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.text.Editable;
import android.view.View;

import com.zenlalio.android.coolmap.R;

class SearchFocusListener implements View.OnFocusChangeListener
{

	final StoreListView storeListView;
	
	SearchFocusListener(StoreListView aView)
	{
		this.storeListView = aView;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		if(hasFocus)
		{
	        Editable et = storeListView.searchView.getSearchEditText().getText();
	        
	        if(et.toString().equals(storeListView.getResources().getText(R.string.brandsearch)))
	        	storeListView.searchView.getSearchEditText().setText("");	
			
		}else{
			storeListView.sideBar.updateVisibility();
		}
	}
}
