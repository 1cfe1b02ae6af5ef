/*
 * Makes the road name, turn icon, bottom panel and remaining-distance text visible. showAnimation
 * sends it a message 300 ms after starting the rotation.
 */
package com.zenlalio.android.coolmap.MapHud;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenlalio.android.coolmap.R;

class HudRevealHandler extends Handler {

    final MapHudView hudView;

    HudRevealHandler(MapHudView view) {
        hudView = view;
    }

    public void handleMessage(Message msg) {
        hudView.roadText.setVisibility(View.VISIBLE);
        hudView.turnIcon.setVisibility(View.VISIBLE);
        hudView.hudView.findViewById(R.id.hud_bottom).setVisibility(View.VISIBLE);
        hudView.leftDistanceText.setVisibility(View.VISIBLE);
    }

}
