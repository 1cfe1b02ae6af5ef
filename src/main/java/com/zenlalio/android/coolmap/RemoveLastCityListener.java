/*
 * On confirm, drops the last entry of the settings' stop name list by copying all but the last
 * into a new array; for example, three names become the first two. getStopNames() must return at
 * least one name, since a length of 0 makes the new size -1.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;

class RemoveLastCityListener implements DialogInterface.OnClickListener {
    final MapDownloadActivity activity;

    RemoveLastCityListener(MapDownloadActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity.settings != null) {
            int countToBeReserved = activity.settings.getStopNames().length;
            String[] pendingListToBeReserved = new String[countToBeReserved - 1];
            for (int i = 0; i < countToBeReserved - 1; i++) {
                pendingListToBeReserved[i] = activity.settings.getStopNames()[i];
            }
            activity.settings.setStopNames(pendingListToBeReserved);
        }
    }

}
