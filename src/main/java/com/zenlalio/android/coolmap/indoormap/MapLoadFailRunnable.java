/*
 * Reports a failed map load on the indoor map screen by hiding the progress bar and showing a
 * short toast with the fail_to_get_data text. As a Runnable it can be posted to a handler so this
 * UI work runs on that handler's thread.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.view.View;
import android.widget.Toast;

import com.zenlalio.android.coolmap.R;

class MapLoadFailRunnable implements Runnable {
	final IndoorMapActivity activity;
	MapLoadFailRunnable(final IndoorMapActivity activity){
		this.activity = activity;
	}
	public void run() {
		activity.mProgressBar.setVisibility(View.GONE);

	    String str = activity.mContext.getString(R.string.fail_to_get_data);
	    
	    Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
	}
}
