/*
 * On confirm, closes the dialog and clears the settings' street name to null. Nothing else
 * changes, and when settings is null only the dialog closes.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;

class StopDownloadListener implements DialogInterface.OnClickListener {
    final MapDownloadActivity activity;

    StopDownloadListener(MapDownloadActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity.settings != null) {
            activity.settings.setStreetName(null);
        }
    }

}
