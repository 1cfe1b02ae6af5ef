/*
 * Timer task that posts message 204 on each tick, dropping any queued 204 first. Once
 * versionProgress reaches 100, it stops the activity's timer, so 202 is posted only once.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;

import java.util.TimerTask;

class DownloadProgressChecker extends TimerTask {
	final MapDownloadHandler owner;
	
	DownloadProgressChecker(MapDownloadHandler mapdownloadhandler)
	{
		super();
		owner = mapdownloadhandler;
    }

	public void run()
	{
		// 更新进度
		owner.activity.handler.removeMessages(204);
		Message message1 = owner.activity.handler.obtainMessage();
		
		message1.what = 204;
		owner.activity.handler.sendMessage(message1);
		if(owner.activity.versionProgress >= 100)
		{
			owner.activity.timer.cancel();
			owner.activity.handler.removeMessages(202);
			Message message2 = owner.activity.handler.obtainMessage();
			message2.what = 202;
			owner.activity.handler.sendMessage(message2);
		}
	}
}
