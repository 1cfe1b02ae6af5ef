/*
 * Zooms the indoor map out one step when the zoom-out button is tapped.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.view.View;

class MapZoomOutListener implements View.OnClickListener {
	final IndoorMapActivity activity;
	MapZoomOutListener(final IndoorMapActivity activity){
		this.activity = activity;
	}
	public void onClick(View view) {
		// Clicks on the button are blocked while ZoomOut runs and allowed again after it.
		activity.zoomOutButton.setClickable(false);
		activity.indoorMapView.ZoomOut();
		activity.zoomOutButton.setClickable(true);
		// After zooming out, zooming in is possible again, so a disabled zoom-in button is
		// re-enabled.
		if(!activity.zoomInButton.isEnabled()){
			activity.zoomInButton.setEnabled(true);
		}
	}
}
