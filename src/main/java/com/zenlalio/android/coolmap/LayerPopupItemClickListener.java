/*
 * Handles taps on the three layer popup rows. Each tap flips that layer's state and repaints the
 * row widgets that LayerPopupClickListener stored on the activity. Those widgets must already be
 * set, which showing the popup does before any row can be tapped.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;
import android.view.View;

import com.ellaza.android.api.search.object.PoiObject;
import com.zenlalio.android.coolmap.stats.PoiDao;

public class LayerPopupItemClickListener implements View.OnClickListener {

	final MainMapExActivity activity;
	
	public LayerPopupItemClickListener(MainMapExActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The flag that is checked is also the one written, so each tap on the traffic row
		// alternates on and off.
		case R.id.actionbar_layer_popup_first:
			if (!activity.gpsController.isShowTmc()) {
				activity.dummyImage1.setImageDrawable(activity.dayLayerDrawable);
				activity.dummyText1.setTextColor(0xFF008000);
				activity.gpsController.setShowTmc(true);
			} else {
				activity.dummyImage1.setImageDrawable(activity.getResources().getDrawable(R.drawable.popup_realroadstatus_img));
				activity.dummyText1.setTextColor(0xFF50514F);
				activity.gpsController.setShowTmc(false);
			}
			break;
		case R.id.actionbar_layer_popup_second:
			// The second row changes only flagLayerReady and its own look; nothing on the map is
			// redrawn here.
			if (!activity.flagLayerReady) {
				activity.dummyImage2.setImageDrawable(activity.showSaveLayerDrawable);
				activity.dummyText2.setTextColor(0xFF008000);
				activity.flagLayerReady = true;
			} else {
				activity.dummyImage2.setImageDrawable(activity.getResources().getDrawable(R.drawable.popup_showsave_img));
				activity.dummyText2.setTextColor(0xFF50514F);
				activity.flagLayerReady = false;
			}
			break;
		case R.id.actionbar_layer_popup_third:
			// Turning favorites on loads them from PoiDao and draws them at once; turning them off
			// posts message 102 to routeHandler instead.
			if (!activity.gpsController.isShowFavoritePoi()) {
				activity.dummyImage3.setImageDrawable(activity.showSaveLayerDrawable2);
				activity.dummyText3.setTextColor(0xFF008000);
				activity.preferenceHelper.setShowFavoritePoi(true);
				PoiDao dao = new PoiDao(activity);
				PoiObject[] pois = dao.getFavorites();
				activity.showPoiArrayOnMap(pois);
			} else {
				activity.dummyImage3.setImageDrawable(activity.getResources().getDrawable(R.drawable.popup_showsave_img));
				activity.dummyText3.setTextColor(0xFF50514F);
				activity.preferenceHelper.setShowFavoritePoi(false);
				if (activity.routeHandler != null) {
					// 102: 清除地图上的收藏点
					activity.routeHandler.removeMessages(102);
					Message msg = activity.routeHandler.obtainMessage();
					msg.what = 102;
					activity.routeHandler.sendMessage(msg);
				}
			}
			break;
		default:
			break;
		}
	}
}
