/*
 * Closes the dialog and, when the settings hold a stop name list, posts message 203 to the
 * activity's handler, replacing any 203 already queued. settings is read without a null check, so
 * it must be set before this dialog is used.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;
import android.os.Message;

class ResumeDownloadListener implements DialogInterface.OnClickListener {
    final MapDownloadActivity activity;

    ResumeDownloadListener(MapDownloadActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity.settings.getStopNames() != null) {
            activity.handler.removeMessages(203);
            Message downloadMsg = activity.handler.obtainMessage();
            downloadMsg.what = 203;
            activity.handler.sendMessage(downloadMsg);
        }
    }

}
