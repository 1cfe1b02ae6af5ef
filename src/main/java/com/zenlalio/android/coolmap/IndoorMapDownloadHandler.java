/*
 * Starts indoor-map loads on the handler's thread. Code 113 loads the malls of the city held in
 * mallCityCode and mallCityName, and code 111 loads the full city list. Both raise loadingFlag
 * before the load starts, and every code, handled or not, also reaches the base Handler.
 */
package com.zenlalio.android.coolmap;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class IndoorMapDownloadHandler
		extends Handler
{

	final SearchActivity activity;

	public IndoorMapDownloadHandler( SearchActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage( Message msg )
	{
		switch ( msg.what )
		{
			case 113:
				Log.d( "CP_Coolmap", "SearchActivity DownIndoorMapHandler MSG_INDOORMAP_DOWNCITYMALL" );
				activity.loadingFlag = true;
				// mallCityCode holds the city code and mallCityName the city name, as IndoorMapHandler2
				// sets them.
				activity.suggestionManager.initMallsToDatabase( activity.mallCityCode, activity.mallCityName );
				break;
			case 111:
				Log.d( "CP_Coolmap", "SearchActivity DownIndoorMapHandler MSG_INDOORMAP_DOWNALLCITYLIST" );
				activity.loadingFlag = true;
				activity.suggestionManager.initAllCityListToDatabase( );
				break;
		}
		super.handleMessage( msg );
	}
}
