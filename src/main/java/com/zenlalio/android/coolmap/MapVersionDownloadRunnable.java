/*
 * Waits 500 ms, posts message 237 to the activity's handler, then starts the map version task. Any
 * exception, including an interrupt during the sleep, is printed and ends the run, so later steps
 * are skipped.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;
import android.util.Log;

class MapVersionDownloadRunnable implements Runnable {
    final MapDownloadActivity activity;

    MapVersionDownloadRunnable(MapDownloadActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        try {
            Thread.sleep(500);
            activity.handler.removeMessages(237);
            Message handlerMsg = activity.handler.obtainMessage();
            handlerMsg.what = 237;
            activity.handler.sendMessage(handlerMsg);
            activity.mapVersionTask.startTask();
            Log.d("CP_Coolmap", "download Mapversion file start");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
