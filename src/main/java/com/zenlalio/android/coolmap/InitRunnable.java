/*
 * Runs simulateService.init() off the UI thread; NoticeDialogOkListener starts it on a new thread
 * when OK is clicked.
 */
package com.zenlalio.android.coolmap;

class InitRunnable
implements Runnable
{
	final NoticeDialogOkListener onclicklistener;

	InitRunnable(NoticeDialogOkListener noticedialogoklistener)
	{
		onclicklistener = noticedialogoklistener;
	}

	@Override
	public void run()
	{
		onclicklistener.activity.simulateService.init();
	}
}
