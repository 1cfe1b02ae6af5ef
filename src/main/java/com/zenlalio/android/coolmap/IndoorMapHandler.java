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
		ArrayList<CityInfo> mCityMallList;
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
			mCityMallList = activity.settingsManager.getCityInfoByName(currentCityName);
			// An empty or null mall list downloads nothing. The loop ends holding the code of the
			// last entry, so only that one code is passed on.
			if (mCityMallList != null && mCityMallList.size() > 0) {
				String mallCode = "";
				for (int i = 0; i < mCityMallList.size(); i++) {
					CityInfo cityInfo = mCityMallList.get(i);
					mallCode = cityInfo.mCode;
				}
				Log.d("CP_Coolmap", "MainMapExActivity IndoormapHandler MSG_INDOORMAP_DOWNCITYMALL");
				activity.settingsManager.initMallsToDatabase(mallCode, currentCityName);
			}
			break;
		default:
			break;
		}
		// The base handler runs after every case, including unknown codes.
		super.handleMessage(msg);
	}
}
