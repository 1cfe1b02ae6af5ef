/*
 * On confirm, resets the settings' page count to 0 and posts message 217 to the activity's
 * handler, dropping any 217 already queued. With no settings, only the dialog closes.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;
import android.os.Message;

class StartDownloadListener implements DialogInterface.OnClickListener {
    final MapDownloadActivity activity;

    StartDownloadListener(MapDownloadActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity.settings != null) {
            activity.settings.setPageCount(0);
            activity.handler.removeMessages(217);
            Message pendingMsg = activity.handler.obtainMessage();
            pendingMsg.what = 217;
            activity.handler.sendMessage(pendingMsg);
        }
    }

}
