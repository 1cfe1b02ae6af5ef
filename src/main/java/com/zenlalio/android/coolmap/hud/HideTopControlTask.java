/*
 * Runs on the Timer's thread and only posts message 1 to the view's handler, which hides the top
 * control on its own thread.
 */
package com.zenlalio.android.coolmap.hud;

import java.util.TimerTask;

class HideTopControlTask extends TimerTask {
    final MapHudView hudView;

    HideTopControlTask(MapHudView hudView) {
        this.hudView = hudView;
    }

    @Override
    public void run() {
        hudView.mHandler.sendEmptyMessage(1);
    }
}
