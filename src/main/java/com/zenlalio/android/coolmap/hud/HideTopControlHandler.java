/*
 * Runs on the looper of the thread that created it, and hides the HUD's top control on any
 * message, whatever its what value.
 */
package com.zenlalio.android.coolmap.hud;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HideTopControlHandler extends Handler {
    final MapHudView hudView;

    HideTopControlHandler(MapHudView hudView) {
        this.hudView = hudView;
    }

    @Override
    public void handleMessage(Message msg) {
        hudView.topControl.setVisibility(View.GONE);
    }
}
