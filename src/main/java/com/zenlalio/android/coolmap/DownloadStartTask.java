/*
 * Background job started from the redownload dialog. After a one-second pause it posts 210, builds
 * a CityIndex over the checker with the given source and target paths, assigns it to
 * mapDownloadTask and starts it on this thread.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;

import com.zenlalio.android.coolmap.stats.CityIndex;

import java.util.Objects;

class DownloadStartTask implements Runnable {
    final RedownloadClickListener parent;
    final String sourcePath;
    final String targetPath;

    DownloadStartTask(final RedownloadClickListener parent, final String sourcePath, final String targetPath) {
        this.parent = parent;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            parent.activity.handler.removeMessages(210);
            final Message downloadingMsg = parent.activity.handler.obtainMessage();
            downloadingMsg.what = 210;
            parent.activity.handler.sendMessage(downloadingMsg);
            parent.activity.mapDownloadTask = new CityIndex(Objects.requireNonNull(
                    parent.activity.baseMapChecker), sourcePath, targetPath);
            // The index is assigned before start, so polling tasks such as CopyFilesTask can read
            // it while start runs. Any exception, including one from requireNonNull, becomes
            // message 211.
            parent.activity.mapDownloadTask.start(sourcePath, targetPath);
        } catch (Exception e) {
            parent.activity.handler.removeMessages(211);
            final Message errorMessage = parent.activity.handler.obtainMessage();
            errorMessage.what = 211;
            parent.activity.handler.sendMessage(errorMessage);
            e.printStackTrace();
        }
    }
}
