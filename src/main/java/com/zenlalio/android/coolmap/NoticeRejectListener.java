/*
 * Handles the notice dialog's reject button. It may store show_again as false, marks the activity
 * as finishing, and then finishes the blank, blank-navi and main-map activities before this one.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;
import android.util.Log;

/**
 * notice dialog reject button listener.
 */
class NoticeRejectListener implements DialogInterface.OnClickListener {
    final MainMapExActivity mainActivity;

    NoticeRejectListener(final MainMapExActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // check the notice checkbox
        if (mainActivity.noticeCheckBox.isChecked()) {
            mainActivity.noticeEditor = mainActivity.noticePrefs.edit();
            mainActivity.noticeEditor.putBoolean("show_again", false);
            mainActivity.noticeEditor.commit();
        }
        Log.d("CP_Coolmap", "NoticeDialog Reject click");
        // flagFinishing is raised before any finish call, so the activity's own code can see it
        // while closing.
        mainActivity.flagFinishing = true;
        // Each static instance is checked for null, because any of these screens may not exist at
        // this point.
        if (BlankActivity.getInstance() != null) {
            BlankActivity.getInstance().finish();
        }
        if (BlankNaviActivity.getInstance() != null) {
            BlankNaviActivity.getInstance().finish();
        }
        if (MainMapActivity.getInstance() != null) {
            MainMapActivity.getInstance().finish();
        }
        mainActivity.finish();

    }
}
