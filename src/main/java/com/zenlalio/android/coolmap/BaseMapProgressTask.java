/*
 * Timer task that reads the map version task's ratio, stores it as a whole percent in
 * downloadedBytes, and once that reaches 100 stops its own timer and posts message 196.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

class BaseMapProgressTask extends TimerTask {
	final MapDownloadHandler owner;
    final Timer           timer;

    BaseMapProgressTask(final MapDownloadHandler owner, final Timer timer) {
        this.owner = owner;
        this.timer = timer;
    }

    @Override
    public void run() {
        final double proggress = owner.activity.mapVersionTask.getRatio();
        // The cast truncates, so a ratio of 0.999 gives 99. Message 196 goes out only when the
        // ratio reaches 1.0 or more.
        owner.activity.downloadedBytes = (int) (proggress * 100.0);
        if (owner.activity.downloadedBytes >= 100) {
            timer.cancel();
            owner.activity.handler.removeMessages(196);
            final Message finishMsg = owner.activity.handler.obtainMessage();
            finishMsg.what = 196;
            owner.activity.handler.sendMessage(finishMsg);
        }
    }
}
