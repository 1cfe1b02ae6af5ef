/*
 * Timer task that reloads the activity's contact addresses and only then broadcasts the contact
 * refresh action, so the broadcast follows the reload.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;

import java.util.TimerTask;

class ContactRefreshTask extends TimerTask {

	final ProtectedAppReceiver receiver;
	
	ContactRefreshTask(ProtectedAppReceiver receiver){
		this.receiver = receiver;
	}
	
	public void run() {
		receiver.activity.loadContactAddresses();
		// 通知联系人列表发生实际数据变化, 请刷新数据
		Intent intent = new Intent();
		intent.setAction("yulong.intent.action.CONTACT_DATA_REFRESH");
		receiver.activity.sendBroadcast(intent);
	}
}
