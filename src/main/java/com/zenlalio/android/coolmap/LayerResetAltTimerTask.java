/*
 * Timer task that replaces any pending message 109 on the activity's main handler with a fresh
 * one, so the handler's work runs on the main thread. The fix-layer button schedules it 20 seconds
 * ahead.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;

import java.util.TimerTask;

/**
 * timer task of layer reset.
 */
class LayerResetAltTimerTask extends TimerTask {
    final MainMapExClickListener parentListener;

    LayerResetAltTimerTask(final MainMapExClickListener listener) {
        super();
        parentListener = listener;
    }

    @Override
    public void run() {
        // Removing first keeps at most one message 109 queued.
        parentListener.mainActivity.mainHandler.removeMessages(109);
        Message msg = parentListener.mainActivity.mainHandler.obtainMessage();
        msg.what = 109;
        parentListener.mainActivity.mainHandler.sendMessage(msg);
    }
}
