/*
 * Stops route work when the progress dialog is backed out of. It posts 196, cancels car routing,
 * clears RouteManager's static process listener and detaches the result listeners from cs and ns.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;

// Referenced classes of package com.zenlalio.android.coolmap:
//            RoutingActivity

class ProgressDialogBackClickHandler implements
		com.zenlalio.android.coolmap.controls.ProgressDialogListener {

	ProgressDialogBackClickHandler(RoutingActivity routingactivity) {
		routingActivity = routingactivity;
	}

	@Override
	public void onBackClick() {
		android.util.Log.d("CP_Coolmap",
				"RoutingActivity CooldroidProgressDialog onBackClick");
		routingActivity.mHandler.removeMessages(196);
		Message message = routingActivity.mHandler.obtainMessage();
		message.what = 196;
		routingActivity.mHandler.sendMessage(message);
		routingActivity.routeManager.cancelRoute();
		// Counterpart of the setProcessListener call made before startRoute in
		// RoutingClickListener.
		com.zenlalio.android.coolmap.stats.RouteManager
				.resetProcessListener();
		routingActivity.cs.clearResultListener();
		routingActivity.ns.clearResultListener();
	}

	final RoutingActivity routingActivity;
}
