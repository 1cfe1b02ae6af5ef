/*
 * Handler on the sync thread's looper that runs the service's contact reload for message 98 and
 * ignores every other message.
 */
package com.zenlalio.android.coolmap.provider;

import android.os.Handler;
import android.os.Message;

class SyncHandler extends Handler
{
	final SyncThreadRunnable runnable;

	SyncHandler(SyncThreadRunnable runnable)
	{
		this.runnable = runnable;
	}

	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 98:
			runnable.service.loadContacts();
			break;
		default:
			break;
		}
	}
}
