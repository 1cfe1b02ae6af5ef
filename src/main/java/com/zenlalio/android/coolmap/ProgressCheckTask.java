/*
 * Timer task that posts message 235 on every tick and, once the activity's totalBytes reaches at
 * least 100, cancels downloadTimer and posts 236.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;

import java.util.TimerTask;

class ProgressCheckTask extends TimerTask {
    final MapDownloadHandler owner;

    ProgressCheckTask(final MapDownloadHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.handler.removeMessages(235);
        final Message checkSizeMsg = owner.activity.handler.obtainMessage();
        checkSizeMsg.what = 235;
        owner.activity.handler.sendMessage(checkSizeMsg);
        // 235 is still posted on the final tick, before 236.
        if (owner.activity.totalBytes >= 100) {
            owner.activity.downloadTimer.cancel();
            owner.activity.handler.removeMessages(236);
            final Message checkFinishMsg = owner.activity.handler.obtainMessage();
            checkFinishMsg.what = 236;
            owner.activity.handler.sendMessage(checkFinishMsg);
        }
    }
}
