/*
 * Reports a failed store detail load by hiding the detail screen's progress bar and showing a
 * short toast with the fail_to_get_data text. StoreDetailCallback posts it through the activity's
 * handler.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.view.View;
import android.widget.Toast;

import com.zenlalio.android.coolmap.R;

class StoreLoadFailRunnable implements Runnable {
	final StoreDetailActivity activity;
	StoreLoadFailRunnable(final StoreDetailActivity activity){
		this.activity = activity;
	}
	
	public void run() {
		activity.mProgressBar.setVisibility(View.GONE);

	    String str = activity.mContext.getString(R.string.fail_to_get_data);
	    Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
	}
}
