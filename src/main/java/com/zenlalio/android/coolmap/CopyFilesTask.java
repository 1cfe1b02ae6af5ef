/*
 * Timer task that watches the download task's copied length. Until it reads -1, each tick only
 * records the length in cityDownloadCount and logs it. At -1 it finishes the city: it stops its
 * timer, posts 196, deletes the two given files and posts 219 and 218. It then waits a second,
 * rebuilds the province list from the mytemp folder into settings, posts 221 and 222, drops the
 * head of the pending list and posts 233.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;
import android.util.Log;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

class CopyFilesTask extends TimerTask {
	final MapDownloadHandler owner;
    final Timer           timer;
    /**
     * Paths of the two files removed through the download task once copying is done.
     */
    final String          file1Path;
    final String          file2Path;

    CopyFilesTask(final MapDownloadHandler owner, final Timer timer, final String file1Path,
            final String file2Path) {
        this.owner = owner;
        this.timer = timer;
        this.file1Path = file1Path;
        this.file2Path = file2Path;
    }

    @Override
    public void run() {
        owner.activity.cityDownloadCount = owner.activity.mapDownloadTask.getCopiedLength();
        Log.d("CP_Coolmap", "CopySDLength = " + owner.activity.cityDownloadCount);
        if (owner.activity.cityDownloadCount == -1) {
            timer.cancel();
            owner.activity.handler.removeMessages(196);
            final Message copyFinishedMsg = owner.activity.handler.obtainMessage();
            copyFinishedMsg.what = 196;
            owner.activity.handler.sendMessage(copyFinishedMsg);
            // Each file is checked for existence so that deleteFile runs only for files still
            // present; a failure is printed and the cleanup continues.
            if (new File(file1Path).exists()) {
                try {
                    owner.activity.mapDownloadTask.deleteFile(file1Path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (new File(file2Path).exists()) {
                try {
                    owner.activity.mapDownloadTask.deleteFile(file2Path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            owner.activity.handler.removeMessages(219);
            Message msg = owner.activity.handler.obtainMessage();
            msg.what = 219;
            owner.activity.handler.sendMessage(msg);
            owner.activity.handler.removeMessages(218);
            msg = owner.activity.handler.obtainMessage();
            msg.what = 218;
            owner.activity.handler.sendMessage(msg);
            // The pause blocks the timer's single thread between the 219/218 messages and the
            // rebuild below.
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Without settings or a checker the rebuild is skipped, yet 221 and 222 are still
            // posted.
            if (owner.activity.settings != null && owner.activity.baseMapChecker != null) {
                try {
                    owner.activity.settings.setStepNames(owner.activity.baseMapChecker
                            .listAvailablePvfProvinces(owner.activity.settings.getAddressText()
                                    + "mytemp/"));
                } catch (Exception e) {
                    Log.d("CP_Coolmap", "mMapDownloadManager.SDDownloadingCity Error");
                    e.printStackTrace();
                }
            }
            owner.activity.handler.removeMessages(221);
            msg = owner.activity.handler.obtainMessage();
            msg.what = 221;
            owner.activity.handler.sendMessage(msg);

            owner.activity.handler.removeMessages(222);
            msg = owner.activity.handler.obtainMessage();
            msg.what = 222;
            owner.activity.handler.sendMessage(msg);
            String[] mylist = null;
            if (owner.activity.settings != null) {
                mylist = owner.activity.settings.getStopNames();
            }
            // Drop the finished city from the head of the pending list
            if (mylist != null) {
                // Example: [A, B, C] becomes [B, C] and 203 is posted; a one-entry list becomes
                // null with no 203; a null list is left unchanged.
                final int mylistlength = mylist.length;
                if (mylistlength == 1) {
                    owner.activity.settings.setStopNames(null);
                } else {
                    final String[] newlist = new String[mylistlength - 1];
                    for (int i = 1; i < mylistlength; i++) {
                        newlist[i - 1] = mylist[i];
                    }
                    owner.activity.settings.setStopNames(newlist);
                    owner.activity.handler.removeMessages(203);
                    msg = owner.activity.handler.obtainMessage();
                    msg.what = 203;
                    owner.activity.handler.sendMessage(msg);
                }
            }
            // 233 is posted on every finish, whatever the pending list held.
            owner.activity.handler.removeMessages(233);
            msg = owner.activity.handler.obtainMessage();
            msg.what = 233;
            owner.activity.handler.sendMessage(msg);
        }
    }
}
