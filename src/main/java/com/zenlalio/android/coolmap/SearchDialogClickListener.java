/*
 * Forwards a dialog button click to the search screen's main handler as message 62, with the
 * clicked button index in arg1. Any pending message 62 is removed first, so only the latest choice
 * stays queued.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;
import android.os.Message;

class SearchDialogClickListener implements DialogInterface.OnClickListener {
    
    final SearchActivity activity;
    
    SearchDialogClickListener(SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.mainHandler.removeMessages(62);
        Message msg = activity.mainHandler.obtainMessage();
        msg.what = 62;
        msg.arg1 = which;
        activity.mainHandler.sendMessage(msg);
    }
}
