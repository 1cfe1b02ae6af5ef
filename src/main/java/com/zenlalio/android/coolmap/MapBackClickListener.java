/*
 * Handles the back key on the progress dialog by logging it and clearing the activity's
 * flagNaviStarted, so navigation is no longer marked as started.
 */
package com.zenlalio.android.coolmap;

import android.util.Log;

import com.zenlalio.android.coolmap.controls.ProgressDialogListener;

/*
 * 进度对话框返回点击监听器
 */
class MapBackClickListener implements ProgressDialogListener {
    final MainMapExActivity activity;

    MapBackClickListener(MainMapExActivity mainmapexactivity)
    {
        activity = mainmapexactivity;
    }

    @Override
    public void onBackClick()
    {
        Log.d("CP_Coolmap", "MainMapExActivity CooldroidProgressDialog onBackClick");
        activity.flagNaviStarted = false;
    }
}
