/*
 * Background job that waits one second and, if the settings address folder exists, posts message
 * 231 and then deletes that folder recursively through the checker.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;

import java.io.File;

class DeleteCityFileTask implements Runnable {
    final DeleteCityClickListener parent;

    DeleteCityFileTask(final DeleteCityClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            final File deletedIr = new File(parent.activity.settings.getAddressText());
            if (deletedIr.exists()) {
                parent.activity.handler.removeMessages(231);
                final Message msg = parent.activity.handler.obtainMessage();
                msg.what = 231;
                parent.activity.handler.sendMessage(msg);
                // Any exception, including one from a null settings or checker, is printed and
                // ends the job without further messages.
                parent.activity.baseMapChecker.deleteRecursively(deletedIr);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
