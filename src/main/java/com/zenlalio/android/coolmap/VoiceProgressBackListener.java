/*
 * Back-key handler for the voice screen's progress dialog: it cancels the route search through
 * routeSearcher and then resets RouteManager's process listener, without hiding the dialog itself.
 */
package com.zenlalio.android.coolmap;

import android.util.Log;

import com.zenlalio.android.coolmap.controls.ProgressDialogListener;
import com.zenlalio.android.coolmap.stats.RouteManager;

/**
 * 事件提示框返回键的监听器 
 */
class VoiceProgressBackListener implements ProgressDialogListener {

	final VoiceControlActivity activity;
	VoiceProgressBackListener(VoiceControlActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onBackClick() {
        Log.d("CP_Coolmap", "VoiceControlActivity CooldroidProgressDialog onBackClick");
        activity.routeSearcher.cancelRoute();
        RouteManager.resetProcessListener();
    }
}
