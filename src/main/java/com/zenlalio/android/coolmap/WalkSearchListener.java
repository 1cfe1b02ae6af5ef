/*
 * Handles the result of a walk route search. State 200 with a non-null object logs each segment
 * and stores the route in settings as the end route. It then posts 196, sets selected index 2,
 * opens the BUSROUTINGDETAIL activity and reports the time since mStartTime. Any other state, or a
 * null object, posts 196 and shows the walkroutefail toast, so every outcome ends with 196.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.ellaza.android.api.bus.object.RouteApiObject;
import com.ellaza.android.search.route.RouteObject;
import com.zenlalio.android.coolmap.stats.BehaviorReporter;
import com.zenlalio.android.coolmap.stats.RouteSearchListener;
import com.zenlalio.android.coolmap.net.DeviceUtils;

import java.util.Iterator;

// Referenced classes of package com.zenlalio.android.coolmap:
//            RoutingActivity, R

class WalkSearchListener implements RouteSearchListener {

	WalkSearchListener(RoutingActivity routingactivity) {
		routingActivity = routingactivity;
	}

	@Override
	public void onSearchResult(Object object, int type, int aState) {
		android.util.Log.d("CP_Coolmap",
				(new StringBuilder(
						"RoutingActivity WalkSearchListener astate = "))
						.append(aState).toString());
		RouteApiObject routeObject;
		Intent intent;
		if (aState == 200) {
			// The cast comes before the null test. Casting null succeeds, so a null result reaches
			// the failure branch, while an object of another type throws ClassCastException.
			if ((routeObject = (RouteApiObject) object) != null) {
				// Segments are walked only for logging; the route object is stored whole.
				Iterator segInfoIterator = routeObject.getSegInfos().iterator();
				while (segInfoIterator.hasNext()) {
					RouteObject.SegInfo segInfo = (RouteObject.SegInfo) segInfoIterator
							.next();
					android.util.Log.d(
							"CP_Coolmap",
							(new StringBuilder(
									"RoutingActivity walk seginfo :"))
									.append(segInfo.getInfo())
									.append(" getAction :")
									.append(segInfo.getAction())
									.append(" getActPoint:")
									.append(segInfo.getActPoint())
									.append(" getPath :")
									.append(segInfo.getPath()).toString());
				}
				// The route is stored, and 196 posted, before the detail activity starts.
				routingActivity.settings.setEndRoute(routeObject);
				routingActivity.mHandler.removeMessages(196);
				Message msg = routingActivity.mHandler.obtainMessage();
				msg.what = 196;
				routingActivity.mHandler.sendMessage(msg);
				intent = new Intent();
				intent.setAction("yulong.intent.action.BUSROUTINGDETAIL");
				// Selected index 2 (walk) is set here; the bus path sets 1.
				routingActivity.settings.setSelectedIndex(2);
				routingActivity.startActivity(intent);
				// mEndTime pairs with mStartTime, set when RoutingClickListener sent the walk
				// search, to give the reported span.
				routingActivity.mEndTime = DeviceUtils
						.formatTime(System.currentTimeMillis());
				BehaviorReporter.reportBehaviorAt(routingActivity.mContext,
						"CoolMap RoutingActivity",
						"Click walk Routing", null, routingActivity.mStartTime,
						routingActivity.mEndTime);
			} else {
				android.util.Log.d("CP_Coolmap",
						"RoutingActivity routeObject is null");
				routingActivity.mHandler.removeMessages(196);
				Message msg = routingActivity.mHandler.obtainMessage();
				msg.what = 196;
				routingActivity.mHandler.sendMessage(msg);
				Toast.makeText(routingActivity.mContext,
						routingActivity.getString(R.string.walkroutefail), Toast.LENGTH_LONG)
						.show();
			}
		} else {
			routingActivity.mHandler.removeMessages(196);
			Message msg = routingActivity.mHandler.obtainMessage();
			msg.what = 196;
			routingActivity.mHandler.sendMessage(msg);
			Toast.makeText(routingActivity.mContext,
					routingActivity.getString(R.string.walkroutefail), Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Activity whose handler, settings and times this listener uses.
	 */
	final RoutingActivity routingActivity;
}
