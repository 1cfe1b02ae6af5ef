/*
 * Timer task that posts message code 103 to the activity's main handler, which it reaches through
 * the notice dialog listener that schedules it 500 ms after OK is clicked.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;

import java.util.TimerTask;

//延迟消息任务
class DelayedMessageTask
extends TimerTask
{	
	final NoticeDialogOkListener onclicklistener;

	DelayedMessageTask(NoticeDialogOkListener noticedialogoklistener)
	{
		onclicklistener = noticedialogoklistener;
	}

	@Override
	public void run()
	{
		// Runs on the timer's thread. Removing first leaves at most one queued 103 from this path.
		onclicklistener.activity.mainHandler.removeMessages(103);
		Message msg = onclicklistener.activity.mainHandler.obtainMessage();
		msg.what = 103;
		onclicklistener.activity.mainHandler.sendMessage(msg);
	}
}
