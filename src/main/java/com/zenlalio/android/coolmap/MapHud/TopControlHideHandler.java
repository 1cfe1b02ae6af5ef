/*
 * Hides MapHudView's top control bar on its Looper's thread; HudHideTask sends it messages from
 * the Timer thread.
 */
package com.zenlalio.android.coolmap.MapHud;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class TopControlHideHandler
        extends Handler {

    final MapHudView hudView;

    TopControlHideHandler(MapHudView view) {
        hudView = view;
    }

    public void handleMessage(Message msg) {
        hudView.topControl.setVisibility(View.GONE);
    }

}
