/*
 * Closes the store detail screen when its back button is tapped, by finishing the activity it was
 * built with.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final StoreDetailActivity activity;
	BackClickListener(final StoreDetailActivity activity){
		this.activity = activity;
	}
	public void onClick(View view) {
		activity.finish();
	}
}
