/*
 * Acts on the POI shortcut dialog's choice by index: 1 stops any running navigation and opens the
 * shortcut detail screen for the current POI. Choice 2 stops real guidance and restores the follow
 * button; any other index does nothing.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.zenlalio.android.coolmap.data.POI;

/**
 * 
 * @description: POI 快捷方式对话框的点击事件
 *
 */
class PoiShortcutClickListener implements DialogInterface.OnClickListener{

	final MainMapExActivity activity;
	
	PoiShortcutClickListener(MainMapExActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent;
		switch(which){
		case 1:
			// 64: GPS 导航中, 128: 实景导航中
			if (activity.dataPool.getMapState() == 64) {
				activity.stopDxService();
			}
			if (activity.dataPool.getMapState() == 128) {
				activity.stopRealGuide();
			}
			// With no current POI nothing is stored and no screen opens, even though navigation
			// was already stopped above.
			POI poi = new POI();
			if (activity.dataPool.getCurrentPoi() != null) {
				poi.setLat(activity.dataPool.getCurrentPoi().getLat());
				poi.setLon(activity.dataPool.getCurrentPoi().getLon());
				poi.setName(activity.dataPool.getCurrentPoi().getName());
				activity.dataPool.setPoiInfo(poi);
				intent = new Intent("yulong.intent.action.ShortcutDetail");
				activity.startActivity(intent);
			}
			break;
		case 2:
			if (activity.dataPool.getMapState() == 128) {
				activity.stopRealGuide();
				if (activity.isFixAnimationStarted()) {
					activity.stopFixAnimation();
				}
				// The fix progress is hidden and the button shown with the follow icon, so the
				// location control returns to its idle look.
				activity.fixProgress.setVisibility(View.INVISIBLE);
				activity.fixButton.setVisibility(View.VISIBLE);
				activity.fixButton.setImageResource(R.drawable.follow_fix);
			}
			break;
		default:
			break;
		}
	}
}
