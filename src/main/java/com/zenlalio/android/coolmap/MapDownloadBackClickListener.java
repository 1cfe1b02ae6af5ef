/*
 * Handles the back key on the download progress dialog. It always posts message 196 to the
 * activity's handler. If the base map thread is still alive, it also cancels both timers, marks
 * the download task state -1 and not running, drops the task reference, and hides the base map
 * progress layout.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;
import android.util.Log;
import android.view.View;

import com.zenlalio.android.coolmap.controls.ProgressDialogListener;

class MapDownloadBackClickListener implements ProgressDialogListener {
    final MapDownloadActivity activity;

    MapDownloadBackClickListener(MapDownloadActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onBackClick() {
        Log.d("CP_Coolmap", "MapDownloadActivity CooldroidProgressDialog onBackClick");
        activity.handler.removeMessages(196);
        Message handlerMsg = activity.handler.obtainMessage();
        handlerMsg.what = 196;
        activity.handler.sendMessage(handlerMsg);

        if (activity.basemapThread != null && activity.basemapThread.isAlive()) {
            if (activity.progressTimer != null) {
                activity.progressTimer.cancel();
            }
            if (activity.downloadTimer != null) {
                activity.downloadTimer.cancel();
            }
            // The task is stopped and released only when baseMapChecker is also present; otherwise
            // it stays referenced and its state is unchanged.
            if (activity.baseMapChecker != null && activity.mapDownloadTask != null) {
                activity.mapDownloadTask.setState(-1);
                activity.mapDownloadTask.setRunning(false);
                activity.mapDownloadTask = null;
            }
            if (activity.basemapProgressLayout.getVisibility() == View.VISIBLE) {
                activity.basemapProgressLayout.setVisibility(View.GONE);
            }
        }
    }
}
