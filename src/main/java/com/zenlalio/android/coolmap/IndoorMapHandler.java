package com.zenlalio.android.coolmap;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.diandao.mbsmap.CityInfo;

import java.util.ArrayList;

/**
 * Handles the indoor-map download messages: 111 downloads the city list and 113 downloads the mall
 * list of the current city.
 */
public class IndoorMapHandler extends Handler {

	final MainMapExActivity activity;
	
	public IndoorMapHandler(MainMapExActivity activity){
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		String currentCityName;
		ArrayList<CityInfo> matchingCities;
		switch (msg.what) {
		// 下载全国城市列表
		case 111:
			Log.d("CP_Coolmap", "MainMapExActivity IndoormapHandler MSG_INDOORMAP_DOWNALLCITYLIST");
			if (activity.settingsManager != null) {
				activity.settingsManager.initAllCityListToDatabase();
			}
			break;
		// 下载城市商户列表
		case 113:
			currentCityName = activity.dataPool.getStartCity();
			matchingCities = activity.settingsManager.getCityInfoByName(currentCityName);
			// An empty or null city list downloads nothing. The loop ends holding the code of the
			// last entry, so only that one code is passed on.
			if (matchingCities != null && matchingCities.size() > 0) {
				String cityCode = "";
				for (int i = 0; i < matchingCities.size(); i++) {
					CityInfo cityInfo = matchingCities.get(i);
					cityCode = cityInfo.mCode;
				}
				Log.d("CP_Coolmap", "MainMapExActivity IndoormapHandler MSG_INDOORMAP_DOWNCITYMALL");
				activity.settingsManager.initMallsToDatabase(cityCode, currentCityName);
			}
			break;
		default:
			break;
		}
		// The base handler runs after every case, including unknown codes.
		super.handleMessage(msg);
	}
}
