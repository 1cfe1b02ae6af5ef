/*
 * Timer task that copies the checker's delete status into basemapProgress on each tick and cancels
 * its own timer once the status becomes -1, leaving -1 stored.
 */
package com.zenlalio.android.coolmap;

import java.util.Timer;
import java.util.TimerTask;

class CityListRefreshTask extends TimerTask {
	final MapDownloadHandler owner;
    final Timer           timer;

    CityListRefreshTask(final MapDownloadHandler owner, final Timer timer) {
        this.owner = owner;
        this.timer = timer;
    }

    @Override
    public void run() {
        owner.activity.basemapProgress = owner.activity.baseMapChecker.getDeleteStatus();
        if (owner.activity.basemapProgress == -1) {
            timer.cancel();
        }
    }
}
