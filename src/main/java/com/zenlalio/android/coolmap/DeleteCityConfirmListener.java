/*
 * Handles confirmation of a city delete. It removes that city's .dat and .pvf files, rebuilds the
 * lists of .dat provinces under cn/ and .pvf provinces under mytemp/ from storage, and posts
 * messages 218, 221 and 222 to the activity's handler so it redraws them. The city is the
 * settings' street name, which is cleared once its files are removed. Each step that can throw has
 * its own catch and log, so a failure in one still lets the rest run.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

class DeleteCityConfirmListener implements DialogInterface.OnClickListener {
    final MapDownloadActivity activity;

    DeleteCityConfirmListener(MapDownloadActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Nothing happens, not even the toast, unless settings, the checker and a selected street
        // name are all present.
        if (activity.settings != null && activity.baseMapChecker != null
                && activity.settings.getStreetName() != null) {
            // Both names share the base path from provinceToPath and differ only in extension.
            // They are stored in deleteCityName and downloadCityName, where the activity can read
            // them later.
            activity.deleteCityName = activity.baseMapChecker.provinceToPath(activity.settings
                    .getStreetName()) + ".dat";
            activity.downloadCityName = activity.baseMapChecker.provinceToPath(activity.settings
                    .getStreetName()) + ".pvf";
            if (new File(activity.deleteCityName).exists()) {
                try {
                    new File(activity.deleteCityName).delete();
                } catch (Exception ex) {
                    Log.d("CP_Coolmap", "File(mDatDeleteCity).delete() Error");
                    ex.printStackTrace();
                }
            }
            if (new File(activity.downloadCityName).exists()) {
                try {
                    new File(activity.downloadCityName).delete();
                } catch (Exception ex) {
                    Log.d("CP_Coolmap", "File(mPvfDeleteCity).delete() Error");
                    ex.printStackTrace();
                }
            }

            // The .dat list is read again from cn/ under the root in getAddressText() after the
            // delete, so the removed city no longer appears in it.
            try {
                activity.settings.setRouteNames(activity.baseMapChecker
                        .listAvailableDatProvinces(activity.settings.getAddressText()
                                + "cn/"));
            } catch (Exception ex) {
                Log.d("CP_Coolmap", "mMapDownloadManager.SDDownloadedCity Error");
                ex.printStackTrace();
            }

            // Each removeMessages before a send drops an earlier queued copy of the same code, so
            // repeated deletes leave at most one pending refresh per code.
            activity.settings.setStreetName(null);
            activity.handler.removeMessages(218);
            Message downloadedCitiesMsg = activity.handler.obtainMessage();
            downloadedCitiesMsg.what = 218;
            activity.handler.sendMessage(downloadedCitiesMsg);

            // Blocks the calling thread for 500 ms between the first refresh message and
            // rebuilding the second list.
            try {
                Thread.sleep(500);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The .pvf list comes from mytemp/. Messages 221 and 222 then ask for it and the map
            // list to be redrawn.
            try {
                activity.settings.setStepNames(activity.baseMapChecker.
                        listAvailablePvfProvinces(activity.settings.getAddressText()
                                + "mytemp/"));
            } catch (Exception ex) {
                Log.d("CP_Coolmap", "mMapDownloadManager.SDDownloadingCity Error");
                ex.printStackTrace();
            }
            activity.handler.removeMessages(221);
            Message downloadingCitiesMsg = activity.handler.obtainMessage();
            downloadingCitiesMsg.what = 221;
            activity.handler.sendMessage(downloadingCitiesMsg);
            activity.handler.removeMessages(222);
            Message mapListMsg = activity.handler.obtainMessage();
            mapListMsg.what = 222;
            activity.handler.sendMessage(mapListMsg);
            Toast.makeText(MapDownloadActivity.instance, R.string.mddeletecity, Toast.LENGTH_SHORT).show();
        }
    }

}
