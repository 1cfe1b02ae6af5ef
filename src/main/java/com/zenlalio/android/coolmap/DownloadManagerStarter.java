package com.zenlalio.android.coolmap;

import android.os.Message;

import com.zenlalio.android.coolmap.download.DownloadManager;

/**
 * Creates the base map DownloadManager and downloads with a size listener on this thread; if the
 * download throws, 205 is posted.
 */
class DownloadManagerStarter implements Runnable {
    final MapDownloadHandler owner;

    DownloadManagerStarter(final MapDownloadHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Assigned to the activity before the download starts, so it stays assigned even when 205
        // is posted.
        owner.activity.baseMapDownloader = new DownloadManager(MapDownloadActivity.instance,
                owner.activity.baseMapUrl, owner.activity.baseMapFile, 2);
        try {
            owner.activity.baseMapDownloader.download(new DownloadSizeListener(this));
        } catch (Exception e) {
            owner.activity.handler.removeMessages(205);
            final Message stopMsg = owner.activity.handler.obtainMessage();
            stopMsg.what = 205;
            owner.activity.handler.sendMessage(stopMsg);
            e.printStackTrace();
        }
    }
}
