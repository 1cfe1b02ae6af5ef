/*
 * Decides how a bus route request continues, on a worker thread that RoutingClickListener starts,
 * using the start and end points read from the activity's settings when run begins. Equal integer
 * coordinates post 196 then 104 to the activity handler, with no geocoding. Otherwise both points
 * go through the listener's blocking reverseGeocode. A missing address or start locality posts 196
 * then 101, and different localities post 196 then 100. The same locality sets sort order 0 and
 * the city as keyword, then posts 98. Sort order 0 is where BusSearchListener starts when it files
 * the first result list.
 */
package com.zenlalio.android.coolmap;

import android.location.Address;
import android.os.Message;

import com.zenlalio.android.coolmap.data.RoutePt;
import com.zenlalio.android.coolmap.net.DeviceUtils;

// Referenced classes of package com.zenlalio.android.coolmap:
//            RoutingClickListener, RoutingActivity

class BusRouteRunnable implements Runnable {

	BusRouteRunnable(RoutingClickListener routingclicklistener) {
		clickListener = routingclicklistener;
	}

	@Override
	public void run() {
		// Points are read here, not in the constructor, so a change to settings between thread
		// start and run is seen.
		RoutePt startPoint = clickListener.routingActivity.settings
				.getStartPt();
		RoutePt endPoint = clickListener.routingActivity.settings
				.getEndPt();
		// Raw ints are compared for equality. The degree values from fromCoordinate5 are only used for
		// geocoding.
		int mStartBusLat_i = startPoint.getLat();
		double mStartBusLat_d = DeviceUtils.fromCoordinate5(mStartBusLat_i);
		int mStartBusLon_i = startPoint.getLon();
		double mStartBusLon_d = DeviceUtils.fromCoordinate5(mStartBusLon_i);
		int mEndBusLat_i = endPoint.getLat();
		double mEndBusLat_d = DeviceUtils.fromCoordinate5(mEndBusLat_i);
		int mEndBusLon_i = endPoint.getLon();
		double mEndBusLon_d = DeviceUtils.fromCoordinate5(mEndBusLon_i);
		android.util.Log.d(
				"CP_Coolmap",
				(new StringBuilder(
						"RoutingActivity Bus mStartBusLat_i ="))
						.append(mStartBusLat_i).toString());
		android.util.Log.d(
				"CP_Coolmap",
				(new StringBuilder(
						"RoutingActivity Bus mStartBusLon_i ="))
						.append(mStartBusLon_i).toString());
		android.util.Log.d(
				"CP_Coolmap",
				(new StringBuilder(
						"RoutingActivity Bus mEndBusLat_i ="))
						.append(mEndBusLat_i).toString());
		android.util.Log.d("CP_Coolmap",
				(new StringBuilder("RoutingActivity Bus mEndBusLon_i ="))
						.append(mEndBusLon_i).toString());
		if (mStartBusLat_i == mEndBusLat_i
				&& mStartBusLon_i == mEndBusLon_i) {
			if (clickListener.routingActivity.mHandler != null) {
				// Each send is preceded by removing pending messages with the same what, so older
				// queued copies are dropped before the new one goes in.
				clickListener.routingActivity.mHandler.removeMessages(196);
				Message msg1 = clickListener.routingActivity.mHandler
						.obtainMessage();
				msg1.what = 196;
				clickListener.routingActivity.mHandler.sendMessage(msg1);
				clickListener.routingActivity.mHandler.removeMessages(104);
				Message msg = clickListener.routingActivity.mHandler
						.obtainMessage();
				msg.what = 104;
				clickListener.routingActivity.mHandler.sendMessage(msg);
			}
		} else {
			// reverseGeocode returns null on any exception, so a geocoder failure or an empty
			// result reaches the 196, 101 branch below.
			Address mStartAddress = clickListener.reverseGeocode(mStartBusLat_d,
					mStartBusLon_d);
			Address mEndAddress = clickListener.reverseGeocode(mEndBusLat_d,
					mEndBusLon_d);
			android.util.Log.d("CP_Coolmap",
					(new StringBuilder("RoutingActivity mStartAddress = "))
							.append(mStartAddress).toString());
			android.util.Log.d("CP_Coolmap",
					(new StringBuilder("RoutingActivity mEndAddress ="))
						.append(mEndAddress).toString());
			// If either address or the start locality is missing, 196 is sent, then 101.
			if (mStartAddress != null && mEndAddress != null
					&& mStartAddress.getLocality() != null) {
				String startCityStr = mStartAddress.getLocality();
				String endCityStr = mEndAddress.getLocality();
				// startCityStr is non-null here, but endCityStr may be null; equals(null) is
				// false, so a missing end locality takes the 196, 100 branch.
				if (startCityStr.equals(endCityStr)) {
					clickListener.routingActivity.settings
							.setSortOrder(0);
					clickListener.routingActivity.settings
							.setKeyword(startCityStr);
					clickListener.routingActivity.mHandler
							.removeMessages(98);
					Message msg = clickListener.routingActivity.mHandler
							.obtainMessage();
					msg.what = 98;
					clickListener.routingActivity.mHandler.sendMessage(msg);
					// mStartTime is set after posting 98, and BusSearchListener later uses it as
					// the start of the span it reports.
					clickListener.routingActivity.mStartTime = DeviceUtils
							.formatTime(System.currentTimeMillis());
				}
				// Tested again rather than with else; the strings do not change in between, so
				// exactly one of the two branches runs.
				if (!startCityStr.equals(endCityStr)) {
					clickListener.routingActivity.mHandler
							.removeMessages(196);
					Message msg = clickListener.routingActivity.mHandler
							.obtainMessage();
					msg.what = 196;
					clickListener.routingActivity.mHandler
							.sendMessage(msg);
					clickListener.routingActivity.mHandler
							.removeMessages(100);
					Message msg2 = clickListener.routingActivity.mHandler
							.obtainMessage();
					msg2.what = 100;
					clickListener.routingActivity.mHandler.sendMessage(msg2);
				}
			} else {
				clickListener.routingActivity.mHandler
						.removeMessages(196);
				Message msg = clickListener.routingActivity.mHandler
						.obtainMessage();
				msg.what = 196;
				clickListener.routingActivity.mHandler
						.sendMessage(msg);
				clickListener.routingActivity.mHandler
						.removeMessages(101);
				Message msg3 = clickListener.routingActivity.mHandler
						.obtainMessage();
				msg3.what = 101;
				clickListener.routingActivity.mHandler.sendMessage(msg3);
			}
		}
	}

	/**
	 * Creator of this runnable; used for its activity and for reverseGeocode.
	 */
	final RoutingClickListener clickListener;
}
