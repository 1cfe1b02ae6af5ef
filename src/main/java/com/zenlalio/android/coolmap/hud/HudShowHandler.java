/*
 * Reveals the road name, turn icon, bottom bar and remaining-distance text on any message.
 * showAnimation sends one 300 ms after the flip starts.
 */
package com.zenlalio.android.coolmap.hud;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenlalio.android.coolmap.R;

class HudShowHandler extends Handler {
    final MapHudView hudView;

    HudShowHandler(MapHudView hudView) {
        this.hudView = hudView;
    }

    @Override
    public void handleMessage(Message msg) {
        hudView.roadText.setVisibility(View.VISIBLE);
        hudView.turnIcon.setVisibility(View.VISIBLE);
        hudView.hudLayout.findViewById(R.id.hud_bottom).setVisibility(View.VISIBLE);
        hudView.leftDistanceText.setVisibility(View.VISIBLE);
    }
}
