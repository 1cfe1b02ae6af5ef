/*
 * Reacts to car routing events from the process listener that RoutingClickListener registers on
 * RouteManager before startRoute. Code 2 posts 94, then shows a long toast chosen by the event's
 * error code. Codes 5 and 6 both drop pending 93 messages and post 95. Any other code is only
 * logged.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;
import android.widget.Toast;

import com.ellaza.android.naviengine.ProcessEvent;
import com.zenlalio.android.coolmap.stats.ProcessEventListener;

// Referenced classes of package com.zenlalio.android.coolmap:
//            RoutingActivity, R

class RouteManagerEventHandler implements ProcessEventListener {

	RouteManagerEventHandler(RoutingActivity routingactivity) {
		routingActivity = routingactivity;
	}

	@Override
	public void onProcessEvent(int code, ProcessEvent event) {
		android.util.Log.d("CP_Coolmap",
				(new StringBuilder(
						"RoutingActivity RoutingManagerListener onRouteEvent code = "))
						.append(code).toString());
		switch (code) {
		default:
			break;

		case 2: // '\002'
			android.util.Log
					.d("CP_Coolmap",
							"RoutingActivity onRouteEvent route_failed");
			// 94 is posted for every failure before the error code is examined, so unknown error
			// codes still reach the handler.
			routingActivity.mHandler.removeMessages(94);
			Message message = routingActivity.mHandler.obtainMessage();
			message.what = 94;
			routingActivity.mHandler.sendMessage(message);
			// event is read only for code 2; the other codes ignore it.
			android.util.Log.d(
					"CP_Coolmap",
					(new StringBuilder(
							"RoutingActivity onRouteEvent route_failed event.getErrorCode = "))
							.append(event.getErrorCode()).toString());
			// Error codes 0, 1, 3 and 4 each show a long toast. Any other code shows
			// nothing beyond message 94.
			switch (event.getErrorCode()) {
			default:
				break;

			case 0: // '\0'
				Toast.makeText(routingActivity,
						routingActivity.getString(R.string.None), Toast.LENGTH_LONG).show();
				break;

			case 1: // '\001'
				Toast.makeText(routingActivity,
						routingActivity.getString(R.string.too_nearly), Toast.LENGTH_LONG)
						.show();
				break;

			case 3: // '\003'
				Toast.makeText(routingActivity,
						routingActivity.getString(R.string.same_point), Toast.LENGTH_LONG)
						.show();
				break;

			case 4: // '\004'
				Toast.makeText(routingActivity,
						routingActivity.getString(R.string.route_net_unavailable),
						Toast.LENGTH_LONG).show();
				break;
			}
			break;

		case 5: // '\005'
			android.util.Log
					.d("CP_Coolmap",
							"RoutingActivity onRouteEvent route_complete");
			routingActivity.mHandler.removeMessages(93);
			Message message1 = routingActivity.mHandler.obtainMessage();
			message1.what = 95;
			routingActivity.mHandler.sendMessage(message1);
			break;

		// Reroute completion is handled exactly like first route completion.
		case 6: // '\006'
			android.util.Log
					.d("CP_Coolmap",
							"RoutingActivity onRouteEvent reroute_complete");
			routingActivity.mHandler.removeMessages(93);
			Message message2 = routingActivity.mHandler.obtainMessage();
			message2.what = 95;
			routingActivity.mHandler.sendMessage(message2);
			break;
		}
	}

	/**
	 * Activity whose handler and string resources are used; the toasts also use it as the Context.
	 */
	final RoutingActivity routingActivity;
}
