/*
 * Runnable for a worker thread that waits half a second, posts a fresh message 232 on the activity
 * handler, then starts the activity's map version task.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;

class ApplyDownloadTask implements Runnable {
    final MapDownloadHandler owner;

    ApplyDownloadTask(final MapDownloadHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(500);
            // Removing first keeps at most one 232 in the queue.
            owner.activity.handler.removeMessages(232);
            final Message downloadBaseMsg = owner.activity.handler.obtainMessage();
            downloadBaseMsg.what = 232;
            owner.activity.handler.sendMessage(downloadBaseMsg);
            owner.activity.mapVersionTask.startTask();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
