/*
 * Runs on a background thread started by searchBusRoute and decides whether a bus search may
 * begin. It stores both points in config, then checks for identical coordinates. Next it
 * reverse-geocodes both points and compares their localities. A shared locality resets the sort
 * order to 0, stores it as the search keyword and posts 98 to start the search chain. Every
 * failure cancels progress and posts a message whose toast the handler shows.
 */
package com.zenlalio.android.coolmap.view;

import android.location.Address;
import android.os.Message;
import android.util.Log;

import com.zenlalio.android.coolmap.data.RoutePt;
import com.zenlalio.android.coolmap.net.DeviceUtils;

class RouteCheckRunnable implements Runnable {
	final NaviShortcutItemClickListener owner;
	final RoutePt startPt;
	final RoutePt endPt;

	RouteCheckRunnable(NaviShortcutItemClickListener listener, RoutePt startPt, RoutePt endPt) {
		this.owner = listener;
		this.startPt = startPt;
		this.endPt = endPt;
	}

	@Override
	public void run() {

		RoutePt start = this.startPt;
		RoutePt end = this.endPt;

		// Both points go into config first, because the handler's search for message 98 reads them
		// from there.
		owner.shortcutActivity.config.setStartPt(start);
		owner.shortcutActivity.config.setEndPt(end);

		int tmpStartBusLat_i = start.getLat();
		// The integer coordinates are converted by DeviceUtils.fromCoordinate5 into the double
		// form passed to the geocoder.
		double tmpStartBusLat = DeviceUtils.fromCoordinate5(tmpStartBusLat_i);
		int tmpStartBusLon_i = start.getLon();
		double tmpStartBusLon = DeviceUtils.fromCoordinate5(tmpStartBusLon_i);
		int tmpEndBusLat_i = end.getLat();
		double tmpEndBusLat = DeviceUtils.fromCoordinate5(tmpEndBusLat_i);
		int tmpEndBusLon_i = end.getLon();
		double tmpEndBusLon = DeviceUtils.fromCoordinate5(tmpEndBusLon_i);

		Log.d("CP_Coolmap_NaviShortcut", "NaviActivity NaviRoute Bus mStartBusLat_i =" + tmpStartBusLat_i);
		Log.d("CP_Coolmap_NaviShortcut", "NaviActivity NaviRoute Bus mStartBusLon_i =" + tmpStartBusLon_i);
		Log.d("CP_Coolmap_NaviShortcut", "NaviActivity NaviRoute Bus mEndBusLat_i =" + tmpEndBusLat_i);
		Log.d("CP_Coolmap_NaviShortcut", "NaviActivity NaviRoute Bus mEndBusLon_i =" + tmpEndBusLon_i);

		// Equal integer coordinates count as the same point: progress is cancelled and 104 shows
		// the same-point toast, with no geocoding.
		if ((tmpStartBusLat_i == tmpEndBusLat_i) && (tmpStartBusLon_i == tmpEndBusLon_i)) {
			if (this.owner.shortcutActivity.progressListener != null) {
				this.owner.shortcutActivity.progressListener.removeMessages(196);
				Message message = this.owner.shortcutActivity.progressListener.obtainMessage();
				message.what = 196;
				this.owner.shortcutActivity.progressListener.sendMessage(message);

				this.owner.shortcutActivity.progressListener.removeMessages(104);
				message = this.owner.shortcutActivity.progressListener.obtainMessage();
				message.what = 104;
				this.owner.shortcutActivity.progressListener.sendMessage(message);
			}

		} else {

			// Each lookup returns null on failure, and a null address for either point skips to
			// the locality-failure branch below.
			Address startaddress = this.owner.getAddressFromLocation(tmpStartBusLat, tmpStartBusLon);

			Address endaddress = this.owner.getAddressFromLocation(tmpEndBusLat, tmpEndBusLon);
			if ((startaddress != null) && (endaddress != null)) {
				String fromlocalty = startaddress.getLocality();
				String tolocalty = endaddress.getLocality();

				// Example: start and end both in locality "A" start a search with keyword "A"; "A"
				// and "B" take the different-city branch below.
				if (fromlocalty != null && fromlocalty.equals(tolocalty)) {
					// Sort order 0 is the first step of the chain that BusSearchListener advances
					// through 1, 2 and 3.
					this.owner.shortcutActivity.config.setSortOrder(0);
					this.owner.shortcutActivity.config.setKeyword(fromlocalty);
					this.owner.shortcutActivity.progressListener.removeMessages(98);
					Message message = this.owner.shortcutActivity.progressListener.obtainMessage();
					message.what = 98;
					this.owner.shortcutActivity.progressListener.sendMessage(message);
					this.owner.shortcutActivity.statStartTime = DeviceUtils.formatTime(System.currentTimeMillis());
				}

				// This test is the exact opposite of the one above, so exactly one of the two
				// branches runs; a null start locality counts as a different city even when both
				// are null.
				if ((fromlocalty != null && fromlocalty.equals(tolocalty)) == false) {

					this.owner.shortcutActivity.progressListener.removeMessages(100);
					Message message = this.owner.shortcutActivity.progressListener.obtainMessage();
					message.what = 100;
					this.owner.shortcutActivity.progressListener.sendMessage(message);

					this.owner.shortcutActivity.progressListener.removeMessages(196);
					message = this.owner.shortcutActivity.progressListener.obtainMessage();
					message.what = 196;
					this.owner.shortcutActivity.progressListener.sendMessage(message);
				}

			} else {
				Log.d("CP_Coolmap_NaviShortcut", "NaviActivity NaviRoute mStartAddress = " + startaddress);
				Log.d("CP_Coolmap_NaviShortcut", "NaviActivity NaviRoute mEndAddress =" + endaddress);

				// Progress is cancelled and 101 shows the could-not-get-locality toast.
				this.owner.shortcutActivity.progressListener.removeMessages(196);
				Message message = this.owner.shortcutActivity.progressListener.obtainMessage();
				message.what = 196;
				this.owner.shortcutActivity.progressListener.sendMessage(message);

				this.owner.shortcutActivity.progressListener.removeMessages(101);
				message = this.owner.shortcutActivity.progressListener.obtainMessage();
				message.what = 101;
				this.owner.shortcutActivity.progressListener.sendMessage(message);

			}

		}

	}
}
