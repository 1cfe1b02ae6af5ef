/*
 * Handles a press on the exit dialog. It first marks the activity as finishing. It then either
 * hands a canceled result to the running MapExActivity, or finishes the main map activity itself.
 */
package com.zenlalio.android.coolmap;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * 
 * @description: 退出对话框的点击事件：外部调用时返回取消结果，否则结束主地图界面
 *
 */
class ExitDialogClickListener implements DialogInterface.OnClickListener {

	final MainMapExActivity activity;
	
	ExitDialogClickListener(MainMapExActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Set first, so the flag is already true whichever branch runs below.
		activity.flagFinishing = true;
		// Both driving mode and a live MapExActivity instance are needed; if the instance is null,
		// the main activity finishes instead.
		if (activity.dataPool.getDrivingMode() && MapExActivity.getInstance() != null) {
			// 从地图组件返回的结果
			Intent backIntent = new Intent();
			// Every key is still filled, with null and 0.0, so the receiver gets the usual fields
			// even though nothing was picked.
			Bundle backMsg = new Bundle();
			backMsg.putString("name", null);
			backMsg.putString("address", null);
			backMsg.putDouble("latitude", 0.0);
			backMsg.putDouble("longitude", 0.0);
			backIntent.putExtras(backMsg);
			MapExActivity.getInstance().setResultAndFinish(Activity.RESULT_CANCELED, backIntent);
			Log.d("CP_Coolmap", "MainMapExActivity: MapExActivity.setResultEx(RESULT_CANCELED)");
		} else {
			activity.finish();
		}
	}
}
