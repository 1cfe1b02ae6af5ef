/*
 * Map rotation callback that stores the rotation in MapHudView.value for getHeading and clears the
 * view's changed flag.
 */
package com.zenlalio.android.coolmap.MapHud;

import com.ellaza.android.maps.MapView;

class MapRotationListener
        extends MapView.SimpleOnMapAttrsChangeListener {

    final MapHudView hudView;

    MapRotationListener(MapHudView view) {
        hudView = view;
    }

    public void onRotationChanged(float rotation) {
        // The cast truncates toward zero, so 45.9 becomes 45.
        hudView.value = (int) rotation;
        if (hudView.changed) {
            hudView.changed = false;
        }
    }

}
