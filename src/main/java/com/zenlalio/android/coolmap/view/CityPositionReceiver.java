/*
 * Receives the city-position broadcast that LeftMenuFragment registers for. It copies the reported
 * city name into the shared settings and into the menu's city label.
 */
package com.zenlalio.android.coolmap.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class CityPositionReceiver extends BroadcastReceiver {

	final LeftMenuFragment owner;
	
	CityPositionReceiver(LeftMenuFragment f) {
		owner = f;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		// Only this action is handled, and the city name arrives inside the CITY_RESULT bundle.
		if (action.equals("yulong.intent.action.MAP_CITYPOSITION_ACTION")) {
			Bundle extras = intent.getBundleExtra("CITY_RESULT");
			String cityName = extras.getString("CITY_NAME");
			
			// The name is written only when it differs from the stored end city. The label can
			// still be null before the fragment's view exists.
			if (!cityName.equals(owner.cityData.getEndCity())){
				owner.cityData.setEndCity(cityName);
				if (owner.cityNameText != null) {
					owner.cityNameText.setText(cityName);
				}
			}
		}
	}

}
