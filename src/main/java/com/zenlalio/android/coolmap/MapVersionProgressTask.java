/*
 * Timer task that turns the map version task's ratio into a whole percent in downloadedBytes. At
 * 100 or more it stops its timer, posts 196 and reports the end of the map version download with
 * the device id.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;

import com.zenlalio.android.coolmap.stats.BehaviorReporter;

import java.util.Timer;
import java.util.TimerTask;

class MapVersionProgressTask extends TimerTask {
    final MapDownloadHandler owner;
    final Timer timer;

    MapVersionProgressTask(final MapDownloadHandler owner, final Timer timer) {
        this.owner = owner;
        this.timer = timer;
    }

    @Override
    public void run() {
        final double proggress = owner.activity.mapVersionTask.getRatio();
        // Truncation turns a ratio of 0.995 into 99, so completion waits for a full 1.0.
        owner.activity.downloadedBytes = (int) (proggress * 100.0);
        if (owner.activity.downloadedBytes >= 100) {
            timer.cancel();
            owner.activity.handler.removeMessages(196);
            final Message finishMsg = owner.activity.handler.obtainMessage();
            finishMsg.what = 196;
            owner.activity.handler.sendMessage(finishMsg);
            BehaviorReporter.reportBehavior(MapDownloadActivity.instance, owner.activity.mTelephonyManager.getDeviceId(),
                    "CoolMap MapDownloadActivity end download mapversion", "download mapversion size = 5.35K");
        }
    }
}
