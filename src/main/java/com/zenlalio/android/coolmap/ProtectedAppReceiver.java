/*
 * Handles two broadcast actions. The app-protect notice finishes the blank, blank-navi and main
 * map activities that exist, then the activity itself. A private-mode change schedules a contact
 * reload. Each check calls equals on the constant, so a null action matches neither.
 */
package com.zenlalio.android.coolmap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 安全中心保护应用通知时结束地图界面；
 * 私密空间模式切换时，重新加载联系人信息
 */
class ProtectedAppReceiver extends BroadcastReceiver {

	final MainMapExActivity activity;
	
	ProtectedAppReceiver(MainMapExActivity activity){
		this.activity = activity;
	}
	
	public void onReceive(Context context, Intent intent) {
		
		// 安全中心
		if("com.zenlalio.android.seccenter.action.appprotect.nofitfyProtectedApp".equals(intent.getAction())) {
			Log.d("CP_Coolmap", "Coolmap AppProtect(finish): Get AppProtect Broadcast.nofitfyProtectedApp");
			// Set before any finish call, the same order NoticeCancelListener uses.
			activity.flagFinishing = true;
			if (BlankActivity.getInstance() != null) {
				BlankActivity.getInstance().finish();
			}
			if (BlankNaviActivity.getInstance() != null) {
				BlankNaviActivity.getInstance().finish();
			}
			if (MainMapActivity.getInstance() != null) {
				MainMapActivity.getInstance().finish();
			}
			activity.finish();
		}
		
		// 私密空间模式切换重新加载contacts
		if ("com.zenlalio.android.privatemode.PRIVATE_MODE_CHANGED".equals(intent.getAction())) {
			Log.d("CP_Coolmap", "Coolmap privatemode: com.zenlalio.android.privatemode.PRIVATE_MODE_CHANGED");
			// The reload is handed to ContactRefreshTask with a delay of 200, rather than done
			// inside onReceive.
			OneShotTimer.schedule(new ContactRefreshTask(this), 200);
		}
	}
}
