/*
 * Forwards a view click to the owning ItemView's checkClickListener and adds that item's position.
 * When no listener is set, the click is dropped.
 */
package com.zenlalio.android.coolmap.view;

import android.view.View;

class ItemClickForwarder implements android.view.View.OnClickListener {

	final ItemView itemView;
	
	ItemClickForwarder(ItemView view) {
		itemView = view;
	}
	
	@Override
	public void onClick(View v) {
		if (itemView.checkClickListener != null) {
			itemView.checkClickListener.onClick(v, itemView.position);
		}
	}
}
