/*
 * Handles each bus-transfer search result and drives a four-step chain of searches. The search for
 * the current sort order (0 to 3) returns here, and the list is stored in config under that order.
 * The sort order is then advanced and message 98 is posted, which makes NaviShortcutHandler run
 * searchTransfer again with the new order. After order 3 the progress dialog is cancelled and the
 * routing-detail screen is opened. All shared state lives on the owner's fragment: config, the
 * progressListener handler, the context and the stat start and end times.
 */
package com.zenlalio.android.coolmap.view;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ellaza.android.api.bus.object.TransferApiObject;
import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.net.DeviceUtils;
import com.zenlalio.android.coolmap.stats.BehaviorReporter;

import java.util.Iterator;
import java.util.List;

class BusSearchListener implements com.zenlalio.android.coolmap.stats.BusSearchListener {
	/**
	 * Gives access to the fragment through owner.shortcutActivity, which holds the config, handler
	 * and context that this callback writes to.
	 */
	final NaviShortcutItemClickListener owner;

	BusSearchListener(NaviShortcutItemClickListener listener) {
		this.owner = listener;
	}

	/**
	 * aSearchResult must be a List of TransferApiObject when aState is 200, because it is cast
	 * without a check and would throw ClassCastException otherwise.
	 */
	@Override
	public void onSearchResult(Object aSearchResult, int aSearchType, int aState) {
		Log.d("CP_Coolmap_NaviShortcut", "NaviActivity NaviRoute BusSearchListener onSearchResult");
		Log.d("CP_Coolmap_NaviShortcut", "aState----" + aState);
		TransferApiObject transfer;
		// Any state other than 200 hides progress and shows a failure toast, ending the chain.
		if (aState != 200) {
			this.owner.shortcutActivity.progressListener.removeMessages(196);
			Message message = this.owner.shortcutActivity.progressListener.obtainMessage();
			message.what = 196;
			this.owner.shortcutActivity.progressListener.sendMessage(message);

			Toast.makeText(this.owner.shortcutActivity.mContext, this.owner.shortcutActivity.getString(R.string.failbusroute), Toast.LENGTH_LONG).show();
			return;

		} else if (aSearchResult == null) {
			// A null result with state 200 logs and returns without posting any message, so the
			// sort order and the progress dialog are left as they were.
			Log.d("CP_Coolmap_NaviShortcut", "SearchResult is null");
			return;

		} else {
			Log.d("CP_Coolmap_NaviShortcut", "SearchResult is not null");
			List transfers = (List) aSearchResult;

			// An empty list cancels progress (196) and posts 105; the sort order is not advanced
			// and 98 is not posted, so no later search of the chain runs.
			if (transfers.size() == 0) {
				if (this.owner.shortcutActivity.progressListener != null) {
					this.owner.shortcutActivity.progressListener.removeMessages(196);
					Message localMessage1 = this.owner.shortcutActivity.progressListener.obtainMessage();
					localMessage1.what = 196;
					this.owner.shortcutActivity.progressListener.sendMessage(localMessage1);

					this.owner.shortcutActivity.progressListener.removeMessages(105);
					Message localMessage2 = this.owner.shortcutActivity.progressListener.obtainMessage();
					localMessage2.what = 105;
					this.owner.shortcutActivity.progressListener.sendMessage(localMessage2);
				}
			} else {
				// This loop only logs each transfer; it does not filter or change the list.
				Iterator it = transfers.iterator();
				while (it.hasNext()) {
					transfer = (TransferApiObject) it.next();
					Log.d("CP_Coolmap_NaviShortcut", "getName:" + transfer.getName() + "---getDetail:---" + transfer.getDetail() + "---getDistance:---" + transfer.getDistance() + "---getLink:---" + transfer.getLink() + "---getLat:---" + transfer.getLat());
				}

				// Example: a first result arrives with order 0 and is stored as the less-walk
				// list; order becomes 1 and 98 searches again. Results for 1 and 2 repeat this,
				// and the result for 3 ends the chain.
				switch (this.owner.shortcutActivity.config.getSortOrder()) {
				// the order of different types of routes are important
				case 0:
					Log.d("CP_Coolmap_NaviShortcut", "bus onSearchResult lesswalk");
					// The list is stored before the order is advanced, because the handler reads
					// the new order when it builds the next search for message 98.
					this.owner.shortcutActivity.config.setLessWalkRoutes(transfers);
					this.owner.shortcutActivity.config.setSortOrder(1);
					this.owner.shortcutActivity.progressListener.removeMessages(98);
					Message localMessage5 = this.owner.shortcutActivity.progressListener.obtainMessage();
					localMessage5.what = 98;
					this.owner.shortcutActivity.progressListener.sendMessage(localMessage5);
					break;
				case 1:
					Log.d("CP_Coolmap_NaviShortcut", "bus onSearchResult shortestdistance");
					this.owner.shortcutActivity.config.setShortestDistanceRoutes(transfers);
					this.owner.shortcutActivity.config.setSortOrder(2);
					this.owner.shortcutActivity.progressListener.removeMessages(98);
					Message localMessage6 = this.owner.shortcutActivity.progressListener.obtainMessage();
					localMessage6.what = 98;
					this.owner.shortcutActivity.progressListener.sendMessage(localMessage6);
					break;

				case 2:
					Log.d("CP_Coolmap_NaviShortcut", "bus onSearchResult throughfirst");
					this.owner.shortcutActivity.config.setThroughFirstRoutes(transfers);
					this.owner.shortcutActivity.config.setSortOrder(3);
					this.owner.shortcutActivity.progressListener.removeMessages(98);
					Message localMessage7 = this.owner.shortcutActivity.progressListener.obtainMessage();
					localMessage7.what = 98;
					this.owner.shortcutActivity.progressListener.sendMessage(localMessage7);
					break;
				case 3:
					Log.d("CP_Coolmap_NaviShortcut", "bus onSearchResult metrofirst");
					// The last step stores the metro-first list, advances no further and posts no
					// 98, so the chain stops here.
					this.owner.shortcutActivity.config.setMetroFirstRoutes(transfers);
					this.owner.shortcutActivity.progressListener.removeMessages(196);
					Message localMessage3 = this.owner.shortcutActivity.progressListener.obtainMessage();
					localMessage3.what = 196;
					this.owner.shortcutActivity.progressListener.sendMessage(localMessage3);

					Intent localIntent = new Intent();
					// The selected index is written to config before the detail screen is started,
					// so that screen can read it from config.
					this.owner.shortcutActivity.config.setSelectedIndex(1);
					localIntent.setAction("yulong.intent.action.ROUTINGDETAIL");
					this.owner.shortcutActivity.startActivity(localIntent);

					// statStartTime was set in RouteCheckRunnable when the first search was
					// posted, so the reported span covers all four searches.
					this.owner.shortcutActivity.statEndTime = DeviceUtils.formatTime(System.currentTimeMillis());
					BehaviorReporter.reportBehaviorAt(this.owner.shortcutActivity.mContext, "CoolMap NaviActivity Navishortcut", "start bus routing", null, this.owner.shortcutActivity.statStartTime, this.owner.shortcutActivity.statEndTime);
					break;

				// Any sort order outside 0 to 3 stores nothing and posts nothing.
				default:
					break;
				}
			}
		}

	}

}
