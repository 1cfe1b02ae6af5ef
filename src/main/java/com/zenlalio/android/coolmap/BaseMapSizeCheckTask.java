/*
 * Timer task that copies the download task's error code into the activity. When that code is -1,
 * it stops the activity's progress timer, posts message 196 and reports the end of the base map
 * download with the device id.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;

import com.zenlalio.android.coolmap.stats.BehaviorReporter;

import java.util.TimerTask;

class BaseMapSizeCheckTask extends TimerTask {
    final MapDownloadHandler owner;

    BaseMapSizeCheckTask(final MapDownloadHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // With no download task, the errorCode stored earlier is tested instead, so an earlier -1
        // still triggers the finish path.
        if (owner.activity.mapDownloadTask != null) {
            owner.activity.errorCode = owner.activity.mapDownloadTask.getErrorCode();
        }
        if (owner.activity.errorCode == -1) {
            owner.activity.progressTimer.cancel();
            owner.activity.handler.removeMessages(196);
            final Message finishMsg = owner.activity.handler.obtainMessage();
            finishMsg.what = 196;
            owner.activity.handler.sendMessage(finishMsg);
            BehaviorReporter.reportBehavior(MapDownloadActivity.instance, owner.activity.mTelephonyManager.getDeviceId(),
                    "CoolMap MapDownloadActivity end download basemap", "download basemap size = 41.79M");
        }
    }
}
