/*
 * Calls mapController.startRealGuide() on the thread NaviProcessListener starts for event 5 when
 * lastIndex2 is 0 and mapController is non-null.
 */
package com.zenlalio.android.coolmap;

class RouteInitRunnable
implements Runnable
{
	final com.zenlalio.android.coolmap.NaviProcessListener naviProcessListener;

	RouteInitRunnable(com.zenlalio.android.coolmap.NaviProcessListener naviProcess)
	{
	    naviProcessListener = naviProcess;
	}

	@Override
	public void run()
	{
	    naviProcessListener.activity.mapController.startRealGuide();
	}
}
