/*
 * Returns false for every key, whatever the view id, so key events are never consumed here and
 * reach the field's normal handling.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.view.KeyEvent;
import android.view.View;

import com.zenlalio.android.coolmap.R;

class SearchKeyListener implements View.OnKeyListener
{
	final StoreListView storeListView;
	
	SearchKeyListener(StoreListView aView)
	{
		this.storeListView = aView;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) 
	{			
		if(v.getId() != R.id.store_search)
		{
		}
		return false;
	}
}
