/*
 * Timer task that posts message 100 to the main map activity's handler, so the work runs on that
 * handler's thread and not on the timer thread. It does nothing when no main map instance exists
 * and removes any pending 100 first, so only one stays queued.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;

import java.util.TimerTask;

class DelayedMapRefreshTask extends TimerTask {
    final MapViewLoadListener outerListener;
    
    DelayedMapRefreshTask(MapViewLoadListener maploadlistener)
    {
        super();
        outerListener = maploadlistener;
    }

    @Override
    public void run() {
        if (MainMapExActivity.getInstance() != null) {
            (MainMapExActivity.getInstance()).mainHandler.removeMessages(100);
            Message message = (MainMapExActivity.getInstance()).mainHandler.obtainMessage();
            message.what = 100;
            (MainMapExActivity.getInstance()).mainHandler.sendMessage(message);
        }
    }
}
