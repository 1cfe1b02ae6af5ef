/*
 * Dialog handler that cancels a district download. It refreshes mapVersionPath from settings,
 * deletes that district's temporary .dat and .pvf files and posts message 219. After a one-second
 * wait it rebuilds the settings list of available .pvf provinces from the mytemp folder, then
 * posts 221 and 222 and shows a cancel toast. When no district name is known, it logs and returns
 * before touching any file or message.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

class CancelDownloadClickListener implements DialogInterface.OnClickListener {
    final MapDownloadActivity activity;

    CancelDownloadClickListener(final MapDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        String downloadFile1 = null;
        String downloadFile2 = null;
        if (activity.settings != null) {
            // Settings take priority over any earlier mapVersionPath; without settings the old
            // value is used.
            activity.mapVersionPath = activity.settings.getDistrictName();
        }

        if (activity.mapVersionPath == null) {
            Log.d("MapDownloadActivity: ", "downloadName is null");
            return;
        } else {
            // Both names share the provinceToTempPath base and differ only in extension.
            downloadFile1 = activity.baseMapChecker.provinceToTempPath(activity.mapVersionPath) + ".dat";
            downloadFile2 = activity.baseMapChecker.provinceToTempPath(activity.mapVersionPath) + ".pvf";
        }

        final File mTargetFile1 = new File(downloadFile1);
        final File mTargetFile2 = new File(downloadFile2);
        if (mTargetFile1.exists()) {
            try {
                // File.delete reports failure through its return value, not an exception, so this
                // catch handles only runtime errors such as a security denial.
                mTargetFile1.delete();
            } catch (Exception e) {
                Log.d("CP_Coolmap", "mTargetFile1).delete() Error");
                e.printStackTrace();
            }
        }
        if (mTargetFile2.exists()) {
            try {
                mTargetFile2.delete();
            } catch (Exception e) {
                Log.d("CP_Coolmap", "mTargetFile2).delete() Error");
                e.printStackTrace();
            }
        }

        activity.handler.removeMessages(219);
        Message msg = activity.handler.obtainMessage();
        msg.what = 219;
        activity.handler.sendMessage(msg);
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (activity.settings != null && activity.baseMapChecker != null) {
            try {
                // The list is rebuilt from the mytemp folder under addressText after the deletions
                // above, so it reflects them.
                activity.settings.setStepNames(activity.baseMapChecker.listAvailablePvfProvinces(
                        activity.settings.getAddressText() + "mytemp/"));
            } catch (Exception e) {
                Log.d("CP_Coolmap", "mMapDownloadManager.SDDownloadingCity Error");
                e.printStackTrace();
            }
        }
        // Each code is removed before it is sent, so at most one of each stays queued.
        activity.handler.removeMessages(221);
        msg = activity.handler.obtainMessage();
        msg.what = 221;
        activity.handler.sendMessage(msg);

        activity.handler.removeMessages(222);
        msg = activity.handler.obtainMessage();
        msg.what = 222;
        activity.handler.sendMessage(msg);

        Toast.makeText(MapDownloadActivity.instance, R.string.mapdownloadcancel, Toast.LENGTH_SHORT).show();
    }
}
