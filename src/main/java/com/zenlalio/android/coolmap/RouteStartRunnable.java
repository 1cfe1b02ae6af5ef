/*
 * Calls mapController.startSimulation2() on the thread NaviProcessListener starts for event 5 when
 * lastIndex2 is 1.
 */
package com.zenlalio.android.coolmap;

class RouteStartRunnable
implements Runnable
{
	final com.zenlalio.android.coolmap.NaviProcessListener naviProcessListener;

	RouteStartRunnable(com.zenlalio.android.coolmap.NaviProcessListener naviProcess)
	{
	    naviProcessListener = naviProcess;
	}

	@Override
	public void run()
	{
	    naviProcessListener.activity.mapController.startSimulation2();
	}
}
