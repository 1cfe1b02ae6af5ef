/*
 * Timer task that, from the Timer thread, sends message 1 to MapHudView.mHandler so the top
 * control is hidden on that handler's thread.
 */
package com.zenlalio.android.coolmap.MapHud;

import java.util.TimerTask;

class HudHideTask
        extends TimerTask {

    final MapHudView hudView;

    HudHideTask(MapHudView view) {
        super();
        hudView = view;
    }

    public void run() {
        hudView.mHandler.sendEmptyMessage(1);
    }

}
