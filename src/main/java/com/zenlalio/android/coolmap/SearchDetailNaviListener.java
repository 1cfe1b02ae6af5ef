/*
 * Turns navigation engine process events into messages for the search detail handler. Event 2
 * requests route cancellation and shows a toast for the reported error code. Event 5 requests the
 * switch to real guidance. All other events are ignored.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;
import android.widget.Toast;

import com.ellaza.android.naviengine.ProcessEvent;
import com.zenlalio.android.coolmap.stats.ProcessEventListener;

class SearchDetailNaviListener implements ProcessEventListener {

	final SearchDetailActivity activity;

	SearchDetailNaviListener(SearchDetailActivity searchdetailactivity) {
		this.activity = searchdetailactivity;
	}

	@Override
	public void onProcessEvent(int i, ProcessEvent processevent) {
		switch (i) {
		default:
			return;

		case 2:
			// Removing any queued 94 before sending keeps a single pending cancellation.
			activity.handler.removeMessages(94);
			Message message1 = activity.handler.obtainMessage();
			message1.what = 94;
			activity.handler.sendMessage(message1);
			// Error codes 0, 1 and 3 each get their own toast; any other code shows nothing.
			switch (processevent.getErrorCode()) {
			case 0:
				Toast.makeText(activity, activity.getString(R.string.None),
						Toast.LENGTH_LONG).show();
				return;

			case 3:
				Toast.makeText(activity, activity.getString(R.string.same_point_navi),
						Toast.LENGTH_LONG).show();
				return;

			case 1:
				Toast.makeText(activity, activity.getString(R.string.too_nearly_navi),
						Toast.LENGTH_LONG).show();
				return;

			default:
				return;
			}

		case 5:
			activity.handler.removeMessages(57);
			Message message = activity.handler.obtainMessage();
			message.what = 57;
			activity.handler.sendMessage(message);
			return;
		}
	}
}
