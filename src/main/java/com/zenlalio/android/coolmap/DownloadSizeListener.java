/*
 * Download listener that only logs the reported total size and does nothing else with its starter.
 */
package com.zenlalio.android.coolmap;

import android.util.Log;

import com.zenlalio.android.coolmap.download.DownloadListener;

class DownloadSizeListener implements DownloadListener {
    final DownloadManagerStarter parent;

    DownloadSizeListener(final DownloadManagerStarter parent) {
        this.parent = parent;
    }

    @Override
    public void onTotalSize(final int size) {
        Log.i("CP_Coolmap", "下载总大小=" + size);
    }
}
