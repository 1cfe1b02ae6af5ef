/*
 * Runs on the handler's thread the UI steps of the shortcut routing flows that other classes
 * trigger by message code. 195 and 196 show and cancel the progress dialog. 98 issues the next
 * bus-transfer search with config's current sort order. 95 finishes a car route by centering it,
 * starting guidance and closing NaviActivity. The remaining codes show a toast, or post 196 for
 * code 94. Senders usually remove pending messages of a code before sending it, so at most one of
 * that code waits in the queue.
 */
package com.zenlalio.android.coolmap.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ellaza.android.naviengine.MRouteInfo;
import com.zenlalio.android.coolmap.MainMapExActivity;
import com.zenlalio.android.coolmap.NaviActivity;
import com.zenlalio.android.coolmap.R;

public class NaviShortcutHandler extends Handler {

	final NaviShortcutFragment shortcutActivity;

	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that builds it, so
	 * messages posted from RouteCheckRunnable's background thread run on that thread instead.
	 */
	public NaviShortcutHandler(NaviShortcutFragment locationPickerManageActivity) {
		super();
		this.shortcutActivity = locationPickerManageActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		super.handleMessage(msg);
		switch (msg.what) {
		case 100:
			// Fragment.getString throws IllegalStateException when the fragment is not attached,
			// so isAdded guards the toast; when detached the message is dropped.
			if (shortcutActivity.isAdded()) {
				Toast.makeText(shortcutActivity.mContext, shortcutActivity.getString(R.string.differentcity), Toast.LENGTH_LONG).show();
			}
			break;
		case 94:
			Log.d("CP_Coolmap_NaviShortcut", "NaviActivity NaviShortcut Messages.MSG_REMOVEPROGRESS");
			shortcutActivity.progressListener.removeMessages(196);
			Message removeprogressMessage = shortcutActivity.progressListener.obtainMessage();
			removeprogressMessage.what = 196;
			shortcutActivity.progressListener.sendMessage(removeprogressMessage);
			break;
		case 95:
			// The route info is read from naviEngine, which startCarRoute set just before the
			// route was started.
			MRouteInfo mst_routeinfo = shortcutActivity.naviEngine.getRouteInfo2();

			shortcutActivity.progressListener.removeMessages(196);
			removeprogressMessage = shortcutActivity.progressListener.obtainMessage();
			removeprogressMessage.what = 196;
			shortcutActivity.progressListener.sendMessage(removeprogressMessage);

			shortcutActivity.naviEngine.centerOnRoute(mst_routeinfo);

			if (MainMapExActivity.getInstance() != null) {
				MainMapExActivity.getInstance().getMapController().startRealGuide();
			}
			// Guidance state is checked after startRealGuide, so a false navigating flag means
			// guidance did not start and a failure toast is shown.
			if (this.shortcutActivity.config.getNavigating() == false) {
				Toast.makeText(this.shortcutActivity.mContext, R.string.realguide_fail, Toast.LENGTH_LONG).show();
			}
			// NaviActivity is finished whether or not guidance started; getInstance must not be
			// null here.
			NaviActivity.getInstance().finish();
			break;
		case 195:
			Log.d("CP_Coolmap_NaviShortcut", "NaviRoute mCoolProgress.show()");
			// Showing a dialog that is already showing, or cancelling one that is not, is skipped,
			// so repeated 195 or 196 messages are harmless.
			if (shortcutActivity.progressDialog != null && shortcutActivity.progressDialog.isShowing() == false) {
				shortcutActivity.progressDialog.show();
			}
			break;
		case 196:
			Log.d("CP_Coolmap_NaviShortcut", "NaviRoute mCoolProgress.cancel()");
			if (shortcutActivity.progressDialog != null && shortcutActivity.progressDialog.isShowing()) {
				shortcutActivity.progressDialog.cancel();
			}
			break;
		case 104:
			if (shortcutActivity.isAdded()) {
				Toast.makeText(shortcutActivity.mContext, shortcutActivity.getString(R.string.same_point), Toast.LENGTH_LONG).show();
			}
			break;
		case 98:
			// The sort order is read here, not carried in the message, so the search type follows
			// whatever BusSearchListener or RouteCheckRunnable last wrote to config. The keyword
			// is the locality RouteCheckRunnable stored.
			int sortOrder = this.shortcutActivity.config.getSortOrder();
			shortcutActivity.routeSearcher.searchTransfer(this.shortcutActivity.config.getKeyword(), this.shortcutActivity.config.getStartPt()
					.getLat(), this.shortcutActivity.config.getStartPt().getLon(), this.shortcutActivity.config.getEndPt().getLat(),
					this.shortcutActivity.config.getEndPt().getLon(), sortOrder);
			break;

		case 101:
			if (shortcutActivity.isAdded()) {
				Toast.makeText(shortcutActivity.mContext, shortcutActivity.getString(R.string.failgetlocality), Toast.LENGTH_LONG).show();
			}
			break;

		}
	}
}
