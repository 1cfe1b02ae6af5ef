/*
 * Handles the city-list reply of an asynchronous map request. When the XML document parses, it
 * stores each parsed city through IndoorMapDatabase and then signals the manager's handler with
 * message 112. Only the Document overload and onFailure act; the stream and string overloads
 * ignore their input.
 */
package com.zenlalio.android.coolmap.stats;

import android.util.Log;

import com.diandao.mbsmap.CityInfo;
import com.diandao.mbsmap.MBSConnectionAsycCallbackListener;

import java.io.InputStream;

import org.w3c.dom.Document;

public class CityListCallback implements MBSConnectionAsycCallbackListener {

	final IndoorMapManager mapManager;

	public CityListCallback(IndoorMapManager mapManager) {
		this.mapManager = mapManager;
	}

	@Override
	public void onSuccess(InputStream in, String params) {
	}

	@Override
	public void onSuccess(Document doc, String params) {
		IndoorMapDatabase database = new IndoorMapDatabase(mapManager.mContext);
		// Cities are read from mapManager.mCityInfos only after parseCityXml returns true. On
		// false, nothing is added and no message goes to the handler, although the database object
		// has already been created.
		if (mapManager.parseCityXml(doc)) {
			Log.d("CP_Coolmap", "IndoorMapManager getCityListData parse onSuccess");
			if (mapManager.mCityInfos != null) {
				for (int i = 0; i < mapManager.mCityInfos.size(); i++) {
					Log.d("CP_Coolmap", "----cityname --" + ((CityInfo) mapManager.mCityInfos.get(i)).mCity);
					database.addCity((CityInfo) mapManager.mCityInfos.get(i));
				}
			}
			if (mapManager.mHandler != null) {
				mapManager.mHandler.sendEmptyMessage(112);
			}
		} else {
			Log.d("CP_Coolmap", "IndoorMapManager getCityListData parse failure");
		}
	}

	@Override
	public void onSuccess(String result) {
	}

	@Override
	public void onSuccess(String result, String tag) {
	}

	@Override
	public void onFailure(String tag) {
		Log.d("CP_Coolmap", "IndoorMapManager getCityListData failure tag =" + tag);
	}

}
