/*
 * Handles a tap on the menu's bottom city area. It stores map level 64 in the shared settings
 * first, then opens the city map screen by its intent action.
 */
package com.zenlalio.android.coolmap.view;

import android.content.Intent;
import android.view.View;

class MenuClickListener implements android.view.View.OnClickListener {

	final LeftMenuFragment owner;
	
	MenuClickListener(LeftMenuFragment f) {
		owner = f;
	}
	
	@Override
	public void onClick(View v) {
		
		// 设置当前地图级别
		owner.cityData.setMapLevel(64);

		// 打开城市地图
		Intent cityPositionIntent = new Intent("yulong.intent.action.CITY_MAP");
		owner.startActivity(cityPositionIntent);
	}

}
