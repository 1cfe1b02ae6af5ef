/*
 * Dialog handler that dismisses the dialog and runs DeleteCityFileTask on a new thread, so the
 * recursive deletion stays off the calling thread.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;

class DeleteCityClickListener implements DialogInterface.OnClickListener {
    final MapDownloadActivity activity;

    DeleteCityClickListener(final MapDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int arg1) {
        dialog.dismiss();
        new Thread(new DeleteCityFileTask(this)).start();
    }
}
