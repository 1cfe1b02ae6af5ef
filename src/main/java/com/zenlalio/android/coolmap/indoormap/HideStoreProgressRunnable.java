/*
 * Hides the store detail screen's progress bar; as a Runnable it can be posted to a handler and
 * run on that handler's thread.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.view.View;

class HideStoreProgressRunnable implements Runnable {
	final StoreDetailActivity activity;
	HideStoreProgressRunnable(final StoreDetailActivity activity){
		this.activity = activity;
	}
	public void run() {
		activity.mProgressBar.setVisibility(View.GONE);
	}
}
