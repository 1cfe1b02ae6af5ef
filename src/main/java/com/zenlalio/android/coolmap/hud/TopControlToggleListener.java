/*
 * Toggles the top control on taps of the HUD; showing it restarts the 10-second auto-hide, and
 * hiding it leaves any pending timer to fire later.
 */
package com.zenlalio.android.coolmap.hud;

import android.view.View;

class TopControlToggleListener implements View.OnClickListener {
	final MapHudView hudView;

	TopControlToggleListener(MapHudView hudView) {
		this.hudView = hudView;
	}

	@Override
	public void onClick(View v) {
		if (hudView.topControl.getVisibility() != View.VISIBLE) {
			hudView.topControl.setVisibility(View.VISIBLE);
			hudView.scheduleHideTopControl();
		} else {
			hudView.topControl.setVisibility(View.GONE);
		}
	}
}
