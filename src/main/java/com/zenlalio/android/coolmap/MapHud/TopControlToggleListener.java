/*
 * Click listener set on the whole MapHudView by showAnimation. A tap shows a hidden top control
 * and starts the 10-second auto-hide; a tap while it is visible hides it at once.
 */
package com.zenlalio.android.coolmap.MapHud;

import android.view.View;

import com.umeng.common.Log;

class TopControlToggleListener
        implements View.OnClickListener {

    final MapHudView hudView;

    TopControlToggleListener(MapHudView view) {
        hudView = view;
    }

    public void onClick(View v) {
        Log.e("mapbar", "HUD.showAnimation.onClick");
        if (hudView.topControl.getVisibility() != View.VISIBLE) {
            hudView.topControl.setVisibility(View.VISIBLE);
            hudView.scheduleAutoHide();
        } else {
            hudView.topControl.setVisibility(View.GONE);
        }
    }

}
