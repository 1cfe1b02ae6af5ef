/*
 * Dialog handler that posts messages 220 and 234, removing any queued copy of each first, then
 * starts DownloadBaseMapTask on a new thread kept in basemapThread.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;
import android.os.Message;

class DownloadBaseMapClickListener implements DialogInterface.OnClickListener {
    final MapDownloadActivity activity;

    DownloadBaseMapClickListener(final MapDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int arg1) {
        dialog.dismiss();
        activity.handler.removeMessages(220);
        Message msg = activity.handler.obtainMessage();
        msg.what = 220;
        activity.handler.sendMessage(msg);
        activity.handler.removeMessages(234);
        msg = activity.handler.obtainMessage();
        msg.what = 234;
        activity.handler.sendMessage(msg);
        // A second click overwrites basemapThread without stopping the earlier thread, which keeps
        // running.
        activity.basemapThread = new Thread(new DownloadBaseMapTask(this));
        activity.basemapThread.start();
    }
}
