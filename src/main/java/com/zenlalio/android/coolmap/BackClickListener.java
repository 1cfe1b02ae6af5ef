/*
 * Resets the map activity's locationReady flag to false when the progress dialog reports a back
 * press, and logs the event.
 */
package com.zenlalio.android.coolmap;

import android.util.Log;

import com.zenlalio.android.coolmap.controls.ProgressDialogListener;

class BackClickListener implements ProgressDialogListener {
	final MapViewActivity activity;

	BackClickListener(MapViewActivity mapviewactivity) {
		activity = mapviewactivity;
	}

	@Override
	public void onBackClick() {
		Log.d("CP_Coolmap",
				"MainMapExActivity CooldroidProgressDialog onBackClick");
		activity.locationReady  = false;
	}
}
