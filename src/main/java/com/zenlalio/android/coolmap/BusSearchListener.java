/*
 * Receives each bus search result and steps the settings' sort order through four stages. A state
 * other than 200 posts 196 and shows the failbusroute toast. A null result at 200 is only logged,
 * and an empty list posts 196 then 105. A non-empty list is stored in the settings slot for the
 * current sort order; the order is then advanced and 98 posted, so results at orders 0, 1, 2 and 3
 * fill less-walk, shortest-distance, through-first and metro-first. The order 3 step posts 196,
 * sets selected index 1, opens the route detail activity and reports the time since mStartTime.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.ellaza.android.api.bus.object.TransferApiObject;
import com.zenlalio.android.coolmap.stats.BehaviorReporter;
import com.zenlalio.android.coolmap.net.DeviceUtils;

import java.util.Iterator;
import java.util.List;

// Referenced classes of package com.zenlalio.android.coolmap:
//            RoutingActivity, R

class BusSearchListener implements
		com.zenlalio.android.coolmap.stats.BusSearchListener {

	BusSearchListener(RoutingActivity routingactivity) {
		routingActivity = routingactivity;
	}

	@Override
	public void onSearchResult(Object object, int type, int aState) {
		android.util.Log.d("CP_Coolmap",
				"RoutingActivity BusSearchListener onSearchResult");
		android.util.Log.d("CP_Coolmap",
				(new StringBuilder("aState----")).append(aState).toString());
		if (aState != 200) {
			routingActivity.mHandler.removeMessages(196);
			Message msg = routingActivity.mHandler.obtainMessage();
			msg.what = 196;
			routingActivity.mHandler.sendMessage(msg);
			Toast.makeText(routingActivity.mContext,
					routingActivity.getString(R.string.failbusroute), Toast.LENGTH_LONG).show();
		} else if (object == null) {
			android.util.Log.d("CP_Coolmap", "SearchResult is null");
		} else {
			android.util.Log.d("CP_Coolmap", "SearchResult is not null");
			// The raw List's elements are cast to TransferApiObject in the loop below, so an
			// element of another type throws ClassCastException there.
			List transferApiObjectList = (List) object;
			// An empty list at any mode stops the chain: 196, then 105. Routes already stored for
			// earlier modes stay in settings.
			if (transferApiObjectList.size() == 0) {
				if (routingActivity.mHandler != null) {
					routingActivity.mHandler.removeMessages(196);
					Message msg = routingActivity.mHandler.obtainMessage();
					msg.what = 196;
					routingActivity.mHandler.sendMessage(msg);
					routingActivity.mHandler.removeMessages(105);
					Message msg2 = routingActivity.mHandler.obtainMessage();
					msg2.what = 105;
					routingActivity.mHandler.sendMessage(msg2);
				}
			} else {
				Iterator transferApiObjectIterator = transferApiObjectList
						.iterator();
				// This loop only logs each route; the list itself is stored unchanged.
				while (transferApiObjectIterator.hasNext()) {
					TransferApiObject transferApiObject = (TransferApiObject) transferApiObjectIterator
							.next();
					android.util.Log.d(
							"CP_Coolmap",
							(new StringBuilder("getName:"))
									.append(transferApiObject.getName())
									.append("---getDetail:---")
									.append(transferApiObject.getDetail())
									.append("---getDistance:---")
									.append(transferApiObject.getDistance())
									.append("---getLink:---")
									.append(transferApiObject.getLink())
									.append("---getLat:---")
									.append(transferApiObject.getLat())
									.toString());
				}
				// Example: BusRouteRunnable sets order 0. The first list becomes the less-walk
				// routes and the order becomes 1; the next becomes the shortest-distance routes
				// and the order becomes 2, and so on. Order 3 is not advanced, so a further result
				// at order 3 overwrites the metro-first routes and opens the detail activity
				// again. Any other order value drops the list.
				switch (routingActivity.settings.getSortOrder()) {
				case 0: // '\0'
					android.util.Log.d("CP_Coolmap",
							"bus onSearchResult lesswalk");
					routingActivity.settings.setLessWalkRoutes(
							transferApiObjectList);
					routingActivity.settings.setSortOrder(1);
					routingActivity.mHandler.removeMessages(98);
					Message msg3 = routingActivity.mHandler.obtainMessage();
					msg3.what = 98;
					routingActivity.mHandler.sendMessage(msg3);
					break;
				case 1: // '\001'
					android.util.Log.d("CP_Coolmap",
							"bus onSearchResult shortestdistance");
					routingActivity.settings.setShortestDistanceRoutes(
							transferApiObjectList);
					routingActivity.settings.setSortOrder(2);
					routingActivity.mHandler.removeMessages(98);
					Message msg4 = routingActivity.mHandler.obtainMessage();
					msg4.what = 98;
					routingActivity.mHandler.sendMessage(msg4);
					break;
				case 2: // '\002'
					android.util.Log.d("CP_Coolmap",
							"bus onSearchResult throughfirst");
					routingActivity.settings.setThroughFirstRoutes(
							transferApiObjectList);
					routingActivity.settings.setSortOrder(3);
					routingActivity.mHandler.removeMessages(98);
					Message msg5 = routingActivity.mHandler.obtainMessage();
					msg5.what = 98;
					routingActivity.mHandler.sendMessage(msg5);
					break;
				case 3: // '\003'
					android.util.Log.d("CP_Coolmap",
							"bus onSearchResult metrofirst");
					routingActivity.settings.setMetroFirstRoutes(
							transferApiObjectList);
					routingActivity.mHandler.removeMessages(196);
					Message msg6 = routingActivity.mHandler.obtainMessage();
					msg6.what = 196;
					routingActivity.mHandler.sendMessage(msg6);
					Intent intent = new Intent();
					// Selected index 1 is set before the activity starts; the walk path sets 2.
					routingActivity.settings.setSelectedIndex(1);
					intent.setAction("yulong.intent.action.ROUTINGDETAIL");
					routingActivity.startActivity(intent);
					// mEndTime pairs with mStartTime, which BusRouteRunnable set when the search
					// chain began, to give the reported span.
					routingActivity.mEndTime = DeviceUtils
							.formatTime(System.currentTimeMillis());
					BehaviorReporter.reportBehaviorAt(
							routingActivity.mContext,
							"CoolMap RoutingActivity", "Click bus Routing",
							null,
							routingActivity.mStartTime,
							routingActivity.mEndTime);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Activity whose handler, settings and times this listener reads and writes.
	 */
	final RoutingActivity routingActivity;
}
