/*
 * Answers mall-list updates for a city. On success it logs the city code and asks the
 * IndoorMapManager to save the malls to the database; a failure is ignored.
 */
package com.zenlalio.android.coolmap.stats;

import android.util.Log;

import com.diandao.mbsmap.MallListDataUpdatedCallback;

public class MallListCallback implements MallListDataUpdatedCallback{

	final IndoorMapManager mapManager;

	public MallListCallback(IndoorMapManager mapManager) {
		this.mapManager = mapManager;
	}

	@Override
	public int getClassTag() {
		// Always reports class tag 0.
		return 0;
	}

	@Override
	public void onMallListDataUpdateSuccess(String cityCode) {
		Log.d("CP_Coolmap", "IndoorMapMallListDataUpdatedCallback onMallListDataUpdateSuccess cityCode = " + cityCode);
		mapManager.saveMallsToDatabase();

	}

	@Override
	public void onMallListDataUpdateFailure(String cityCode) {
	}
}
