/*
 * Timer task scheduled by MapLoadListener 500 ms after map initialization. It replaces any queued
 * message code 100 on the main handler with one new message, but only while
 * MainMapExActivity.getInstance() is non-null.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;

import java.util.TimerTask;

class TrafficInitTask extends TimerTask
{
	final MapLoadListener onclicklistener;

	TrafficInitTask(MapLoadListener maploadlistener)
	{
		onclicklistener = maploadlistener;
	}

	@Override
	public void run()
	{
		if(MainMapExActivity.getInstance() != null)
	    {
			onclicklistener.activity.mainHandler.removeMessages(100);
	        Message msg = onclicklistener.activity.mainHandler.obtainMessage();
	        msg.what = 100;
	        onclicklistener.activity.mainHandler.sendMessage(msg);
	    }
	}
}
