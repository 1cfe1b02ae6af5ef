/*
 * Background job that waits a second, posts 210 and builds a new CityIndex from the checker and
 * the given source and target paths. It stores the index as the activity's mapDownloadTask and
 * starts it on this thread. Any failure, including a missing checker, posts 211 instead.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;

import com.zenlalio.android.coolmap.stats.CityIndex;

import java.util.Objects;

class DownloadRetryTask implements Runnable {
    final MapDownloadHandler owner;
    final String sourcePath;
    final String targetPath;

    DownloadRetryTask(final MapDownloadHandler owner, final String sourcePath, final String targetPath) {
        this.owner = owner;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            owner.activity.handler.removeMessages(210);
            final Message downloadingMsg = owner.activity.handler.obtainMessage();
            downloadingMsg.what = 210;
            owner.activity.handler.sendMessage(downloadingMsg);
            // requireNonNull turns a null baseMapChecker into a NullPointerException, which the
            // catch maps to message 211, so no index is ever built from a null checker.
            owner.activity.mapDownloadTask = new CityIndex(Objects.requireNonNull(
                    owner.activity.baseMapChecker), sourcePath, targetPath);
            owner.activity.mapDownloadTask.start(sourcePath, targetPath);
        } catch (Exception e) {
            owner.activity.handler.removeMessages(211);
            final Message downloadErrorMessage = owner.activity.handler.obtainMessage();
            downloadErrorMessage.what = 211;
            owner.activity.handler.sendMessage(downloadErrorMessage);
            e.printStackTrace();
        }
    }
}
