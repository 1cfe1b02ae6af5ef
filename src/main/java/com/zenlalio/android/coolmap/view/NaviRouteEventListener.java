/*
 * Reacts to car-routing events from the navigation engine and turns them into handler messages and
 * toasts. Route failure posts 94 so the handler cancels progress, then shows a toast picked by the
 * event's error code. Route completion and reroute completion post 95, which makes the handler
 * center the route and start guidance. Only a first completion records the end time and reports
 * the routing span that startCarRoute began.
 */
package com.zenlalio.android.coolmap.view;

import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ellaza.android.naviengine.ProcessEvent;
import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.net.DeviceUtils;
import com.zenlalio.android.coolmap.stats.BehaviorReporter;
import com.zenlalio.android.coolmap.stats.ProcessEventListener;

class NaviRouteEventListener implements ProcessEventListener {
	final NaviShortcutItemClickListener owner;

	NaviRouteEventListener(NaviShortcutItemClickListener listener) {
		this.owner = listener;
	}

	/**
	 * Codes other than 2, 5 and 6 fall through the switch and are ignored.
	 */
	@Override
	public void onProcessEvent(int code, ProcessEvent event) {
		Log.d("CP_Coolmap_NaviShortcut", "NaviActivity NaviShortcut RoutingManagerListener onRouteEvent code = " + code);
		switch (code) {
		case 2:
			Log.d("CP_Coolmap_NaviShortcut", "NaviActivity NaviShortcut onRouteEvent route_failed");
			// Message 94 is not handled directly here: NaviShortcutHandler answers it by posting
			// 196, which cancels the progress dialog.
			owner.shortcutActivity.progressListener.removeMessages(94);
			Message message = owner.shortcutActivity.progressListener.obtainMessage();
			message.what = 94;
			owner.shortcutActivity.progressListener.sendMessage(message);
			Log.d("CP_Coolmap_NaviShortcut", "NaviActivity NaviShortcut onRouteEvent route_failed event.getErrorCode = " + event.getErrorCode());
			// Error codes 4, 1, 3 and 0 each map to their own toast; any other error code closes
			// progress with no toast. Example: code 2 with error 3 shows the same-point toast.
			switch (event.getErrorCode()) {
			case 4:
				Toast.makeText(owner.shortcutActivity.mContext, this.owner.shortcutActivity.mContext.getString(R.string.route_net_unavailable), Toast.LENGTH_LONG).show();
				break;
			case 1:
				Toast.makeText(owner.shortcutActivity.mContext, this.owner.shortcutActivity.mContext.getString(R.string.too_nearly), Toast.LENGTH_LONG).show();
				break;
			case 3:
				Toast.makeText(owner.shortcutActivity.mContext, this.owner.shortcutActivity.mContext.getString(R.string.same_point), Toast.LENGTH_LONG).show();
				break;
			case 0:
				Toast.makeText(owner.shortcutActivity.mContext, this.owner.shortcutActivity.mContext.getString(R.string.None), Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
			break;
		case 5:
			Log.d("CP_Coolmap_NaviShortcut", "NaviActivity NaviShortcut onRouteEvent route_complete");
			owner.shortcutActivity.progressListener.removeMessages(93);
			// Message 95 makes the handler read the route info, cancel progress, center on the
			// route, start real guidance and finish NaviActivity.
			message = owner.shortcutActivity.progressListener.obtainMessage();
			message.what = 95;
			owner.shortcutActivity.progressListener.sendMessage(message);

			// Pairs with statStartTime, which startCarRoute sets right after it calls startRoute.
			owner.shortcutActivity.statEndTime = DeviceUtils.formatTime(System.currentTimeMillis());
			BehaviorReporter.reportBehaviorAt(owner.shortcutActivity.mContext, "CoolMap NaviActivity NaviShortcut", "start car route", "", owner.shortcutActivity.statStartTime, owner.shortcutActivity.statEndTime);
			break;
		case 6:
			Log.d("CP_Coolmap_NaviShortcut", "RoutingActivity onRouteEvent reroute_complete");
			// A reroute does the same guidance step as a first route, but does not record an end
			// time or report.
			owner.shortcutActivity.progressListener.removeMessages(93);
			message = owner.shortcutActivity.progressListener.obtainMessage();
			message.what = 95;
			owner.shortcutActivity.progressListener.sendMessage(message);
			break;
		}
	}
}
