/*
 * Releases the activity's base map downloader, then clears the field. If release() throws,
 * including when the field is already null, the exception is printed and the field keeps its
 * value.
 */
package com.zenlalio.android.coolmap;

class ReleaseDownloadTaskRunnable implements Runnable {
    final MapDownloadActivity activity;

    ReleaseDownloadTaskRunnable(MapDownloadActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        try {
            activity.baseMapDownloader.release();
            activity.baseMapDownloader = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
