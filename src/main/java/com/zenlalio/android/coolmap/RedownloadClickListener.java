/*
 * Dialog handler that restarts a district download. It takes the district from settings, deletes
 * any existing .dat and .pvf at the final path, then starts DownloadStartTask on a new thread to
 * transfer from the temp path into the final path. With no district name it does nothing beyond
 * dismissing the dialog.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;
import android.util.Log;

import java.io.File;

class RedownloadClickListener implements DialogInterface.OnClickListener {
    final MapDownloadActivity activity;

    RedownloadClickListener(final MapDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        if (activity.settings != null) {
            activity.mapVersionPath = activity.settings.getDistrictName();
        }
        if (activity.mapVersionPath != null) {
            // Final-location names come from provinceToPath; the source for the new transfer is
            // the provinceToTempPath base without an extension.
            final String targetDat = activity.baseMapChecker.provinceToPath(activity.mapVersionPath) + ".dat";
            final String targetPvf = activity.baseMapChecker.provinceToPath(activity.mapVersionPath) + ".pvf";
            final String sourcePath = activity.baseMapChecker.provinceToTempPath(activity.mapVersionPath);
            final String targetPath = activity.baseMapChecker.provinceToPath(activity.mapVersionPath);

            final File targetDatFile = new File(targetDat);
            final File targetPvfFile = new File(targetPvf);

            // Only existing files are deleted; a failed delete is logged and the download still
            // starts.
            if (targetDatFile.exists()) {
                try {
                    targetDatFile.delete();
                } catch (Exception e) {
                    Log.d("CP_Coolmap", "File(mToFile1).delete() Error");
                    e.printStackTrace();
                }
            }
            if (targetPvfFile.exists()) {
                try {
                    targetPvfFile.delete();
                } catch (Exception e) {
                    Log.d("CP_Coolmap", "File(mToFile2).delete() Error");
                    e.printStackTrace();
                }
            }

            final Thread redownloadThread = new Thread(new DownloadStartTask(this, sourcePath, targetPath));
            redownloadThread.start();
        }
    }
}
