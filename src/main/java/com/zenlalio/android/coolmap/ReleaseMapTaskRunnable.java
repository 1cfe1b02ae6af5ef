/*
 * Releases the activity's version downloader, then clears the field. If release() throws,
 * including when the field is already null, the exception is printed and the field keeps its
 * value.
 */
package com.zenlalio.android.coolmap;

class ReleaseMapTaskRunnable implements Runnable {
    final MapDownloadActivity activity;

    ReleaseMapTaskRunnable(MapDownloadActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        try {
            activity.versionDownloader.release();
            activity.versionDownloader = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
