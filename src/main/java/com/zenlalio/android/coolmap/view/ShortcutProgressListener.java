/*
 * Back button on the shortcut progress dialog: it logs, tells the fragment's route manager to
 * cancel the route in progress, then resets RouteManager's static process listener.
 */
package com.zenlalio.android.coolmap.view;

import android.util.Log;

import com.zenlalio.android.coolmap.controls.ProgressDialogListener;
import com.zenlalio.android.coolmap.stats.RouteManager;

class ShortcutProgressListener implements ProgressDialogListener {
    ShortcutProgressListener(NaviShortcutFragment frag) {
        fragment = frag;
    }

    @Override
    public void onBackClick() {
        Log.d("CP_Coolmap_NaviShortcut",
                "NaviActivity NaviShortCut CooldroidProgressDialog onBackClick");
        // The route is cancelled before the shared listener is reset.
        fragment.naviEngine.cancelRoute();
        RouteManager.resetProcessListener();
    }

    final NaviShortcutFragment fragment;
}
