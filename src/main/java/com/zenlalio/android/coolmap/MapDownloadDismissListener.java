/*
 * Closes the dialog on any button press. No settings, files or handler messages are touched.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;

class MapDownloadDismissListener implements DialogInterface.OnClickListener {
    final MapDownloadActivity activity;

    MapDownloadDismissListener(MapDownloadActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
