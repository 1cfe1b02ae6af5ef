package com.zenlalio.android.coolmap;

import android.util.Log;

import com.zenlalio.android.coolmap.stats.CityIndex;

import java.util.Objects;

/**
 * Waits one second, then builds a CityIndex from the map server's URL plus "/" to the download dir
 * and calls downloadBase on this thread.
 */
class DownloadBaseMapTask implements Runnable {
    final DownloadBaseMapClickListener parent;

    DownloadBaseMapTask(final DownloadBaseMapClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            // With a null baseMapChecker nothing happens and no message is posted; other
            // exceptions are only printed.
            if (parent.activity.baseMapChecker != null) {
                parent.activity.mapDownloadTask = new CityIndex(Objects.requireNonNull(
                        parent.activity.baseMapChecker), parent.activity.settings.getWebsiteUrl() + "/",
                        parent.activity.settings.getAddressText());
                Log.d("CP_Coolmap", "into downloadBase()");
                parent.activity.mapDownloadTask.downloadBase();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
