/*
 * Copies each map rotation, cut to whole degrees, into the HUD's value, which getHeading labels on
 * the next navigation update.
 */
package com.zenlalio.android.coolmap.hud;

import com.ellaza.android.maps.MapView;

class RotationListener extends MapView.SimpleOnMapAttrsChangeListener {
    final MapHudView hudView;

    RotationListener(MapHudView hudView) {

        this.hudView = hudView;
    }

    @Override
    public void onRotationChanged(float rotateDegree) {
    	hudView.value = (int) rotateDegree;
    	if (hudView.changed) {
    		hudView.changed = false;
    	}
    }
}
