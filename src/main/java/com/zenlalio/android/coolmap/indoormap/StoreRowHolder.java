/*
 * Caches the four child views of one inflated store row so StoreListAdapter.getView can refill a
 * recycled row without looking them up again.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StoreRowHolder
{
	final StoreListAdapter adapter;
	
	public StoreRowHolder(StoreListAdapter parent)
	{
		this.adapter = parent;
	}
	
	TextView nameView;
	TextView numberView;
	ImageView mIcon;
	LinearLayout sectionLayout;
}
