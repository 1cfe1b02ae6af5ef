/*
 * Timer task that stores the checker's copy status in retryCount on each tick and, once the status
 * is -1, cancels its timer and posts message 196.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

class FreeSpaceCheckTask extends TimerTask {
	final MapDownloadHandler owner;
    final Timer           timer;

    FreeSpaceCheckTask(final MapDownloadHandler owner, final Timer timer) {
        this.owner = owner;
        this.timer = timer;
    }

    @Override
    public void run() {
        // The value stays -1 after completion because the timer stops polling.
        owner.activity.retryCount = owner.activity.baseMapChecker.getCopyStatus();
        if (owner.activity.retryCount == -1) {
            timer.cancel();
            owner.activity.handler.removeMessages(196);
            final Message finishMsg = owner.activity.handler.obtainMessage();
            finishMsg.what = 196;
            owner.activity.handler.sendMessage(finishMsg);
        }
    }
}
