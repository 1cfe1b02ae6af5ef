package com.zenlalio.android.coolmap;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a task once after a delay on a new Timer's thread, and ends that thread after the run, so
 * that no idle Timer thread stays behind.
 */
final class OneShotTimer {

    private OneShotTimer() {
    }

    static void schedule(final TimerTask task, long delay) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    timer.cancel();
                }
            }
        }, delay);
    }
}
