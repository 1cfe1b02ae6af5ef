/*
 * Runs the work that SearchDetailNaviListener and the slide completion tasks post to the activity
 * handler. Message 111 fills the detail views, 94 cancels route planning, and 57 switches to real
 * guidance on the map screen. Messages 104 and 105 finish the intro panel slide by replacing the
 * temporary animation offset with real layout margins. Other codes are ignored.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.widget.RelativeLayout;
import android.widget.Toast;

class SearchDetailHandler extends Handler {

	final SearchDetailActivity activity;

	SearchDetailHandler(SearchDetailActivity searchdetailactivity) {
		activity = searchdetailactivity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 111:
			activity.populateDetailViews();
			break;

		case 94:
			activity.mainMapRoute.cancelRoute();
			activity.mainMapRoute.resetProcessListener();
			break;

		case 57:
			// Message 57 continues after both warnings. Neither a disabled GPS provider nor a
			// false navigating flag stops the switch to the map screen.
			activity.lastRouteInfo = activity.mainMapRoute.getMainRouteInfo();
			activity.mainMapRoute.centerOnRoute(activity.lastRouteInfo);
			if (!Settings.Secure.isLocationProviderEnabled(activity.getContentResolver(), "gps")) {
				Toast.makeText(activity, activity.getString(R.string.open_location_service),
						Toast.LENGTH_LONG).show();
			}
			if (!activity.appState.getNavigating()) {
				Toast.makeText(activity, activity.getString(R.string.realguide_fail),
						Toast.LENGTH_LONG).show();
			}
			if (activity.mainMapSearch != null) {
				activity.mainMapSearch.startRealGuide();
			}
			// Map state 128 is set before the map view starts, and any open search screen is
			// finished along with this one.
			activity.appState.setMapState(128);
			activity.startActivity(new Intent("yulong.intent.action.MAP_VIEW"));
			if (SearchActivity.getInstance() != null) {
				SearchActivity.getInstance().finish();
			}
			activity.finish();
			break;

		case 104:
			// slide-in finished: pin the layer below the expanded intro text
			activity.firstLaunch = false;

			// The top margin mirrors the slide distance. When the text exceeds the cap, phone
			// height plus dip2px(480) minus phone height reduces to dip2px(480). Otherwise it is
			// phone height plus text height plus dip2px(4); for example, 100 + 300 + 8 = 408.
			RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			if (activity.introText.getHeight() > MainMapExActivity.dip2px(
					activity, 478F)
					- activity.phoneLayer.getHeight()) {
				layoutparams.setMargins(0, activity.phoneLayer.getHeight()
						+ MainMapExActivity.dip2px(activity, 480F)
						- activity.phoneLayer.getHeight(), 0, 0);
			} else {
				layoutparams.setMargins(0, activity.phoneLayer.getHeight()
						+ activity.introText.getHeight()
						+ MainMapExActivity.dip2px(activity, 4F), 0, 0);
			}

			// The animation is cleared before the new params are set, so the offset is not applied
			// on top of the new margin.
			activity.slipLayer.clearAnimation();
			activity.slipLayer.setLayoutParams(layoutparams);
			break;

		case 105:
			// slide-out finished: pin the layer right below the phone layer
			activity.firstLaunch = true;
			// -2 is WRAP_CONTENT, the same as in the 104 branch.
			RelativeLayout.LayoutParams layoutparams1 = new RelativeLayout.LayoutParams(
					-2, -2);
			layoutparams1.setMargins(0, activity.phoneLayer.getHeight(), 0, 0);
			activity.slipLayer.clearAnimation();
			activity.slipLayer.setLayoutParams(layoutparams1);
			break;
		}
	}
}
