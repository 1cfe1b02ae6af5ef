/*
 * Hides the indoor map's progress bar; as a Runnable it can be posted to a handler and run on that
 * handler's thread.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.view.View;

class HideMapProgressRunnable implements Runnable {
	final IndoorMapActivity activity;
	HideMapProgressRunnable(final IndoorMapActivity activity){
		this.activity = activity;
	}
	public void run() {
		activity.mProgressBar.setVisibility(View.GONE);
	}
}
