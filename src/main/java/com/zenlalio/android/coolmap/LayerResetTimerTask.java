/*
 * Timer task that, when it fires, swaps any queued message 109 on the main handler for a new one.
 * The fix-layer click schedules it after starting the fix animation.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;

import java.util.TimerTask;

/**
 * timer task of layer reset.
 */
class LayerResetTimerTask extends TimerTask {
    final MainMapExClickListener parentListener;

    LayerResetTimerTask(final MainMapExClickListener listener) {
        super();
        parentListener = listener;
    }

    @Override
    public void run() {
        // Clearing queued copies first leaves a single 109 in the queue.
        parentListener.mainActivity.mainHandler.removeMessages(109);
        Message msg = parentListener.mainActivity.mainHandler.obtainMessage();
        msg.what = 109;
        parentListener.mainActivity.mainHandler.sendMessage(msg);
    }
}
