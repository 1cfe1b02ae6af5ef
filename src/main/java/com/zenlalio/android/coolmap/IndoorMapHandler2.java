/*
 * Decides which city's malls to download next, and refreshes the mall lists used with search
 * results. Codes 112 and 114 resolve a city name to its first CityInfo match. A match stores its
 * code and name in mallCityCode and mallCityName and sends 113, the code IndoorMapDownloadHandler
 * treats as a mall download. The pending searchKeyword is a fallback city name and is cleared once
 * tried. Whenever no download is sent, loadingFlag is reset to false.
 */
package com.zenlalio.android.coolmap;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.diandao.mbsmap.CityInfo;

import java.util.ArrayList;

public class IndoorMapHandler2
		extends Handler
{

	final SearchActivity activity;

	public IndoorMapHandler2( SearchActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage( Message msg )
	{
		switch ( msg.what )
		{
			case 112:
			{
				Log.d( "CP_Coolmap", "SearchActivity IndoorMapHandler MSG_INDOORMAP_SUCCESS_DOWNALLCITYLIST" );
				// The start city wins when it resolves, so the keyword is tried, and cleared, only
				// when the start city has no indoor-map entry.
				String currentCity = activity.dataPool.getStartCity( );
				ArrayList<CityInfo> cities = activity.suggestionManager.getCityInfoByName( currentCity );
				if ( ( cities != null )
						&& ( cities.size( ) > 0 ) )
				{
					activity.mallCityCode = cities.get( 0 ).mCode;
					activity.mallCityName = cities.get( 0 ).mCity;
					// start downloading the mall data of that city
					activity.keywordSearchCallback.sendEmptyMessage( 113 );
				}
				else
				{
					// The keyword is cleared before its result is checked, so a failed match is
					// not retried on a later message.
					if ( !"".equals( activity.searchKeyword ) )
					{
						Log.d( "CP_Coolmap", "SearchActivity IndoorMapHandler MSG_INDOORMAP_SUCCESS_DOWNALLCITYLIST currentCity no indoormap" );
						ArrayList<CityInfo> keywordCities = activity.suggestionManager.getCityInfoByName( activity.searchKeyword );
						activity.searchKeyword = "";
						if ( ( keywordCities != null )
								&& ( keywordCities.size( ) > 0 ) )
						{
							activity.mallCityCode = keywordCities.get( 0 ).mCode;
							activity.mallCityName = keywordCities.get( 0 ).mCity;
							activity.keywordSearchCallback.sendEmptyMessage( 113 );
						}
						else
						{
							activity.loadingFlag = false;
						}
					}
					else
					{
						activity.loadingFlag = false;
					}
				}
				break;
			}
			case 114:
			{
				// Reloads the start city's malls into favoriteList, which PoiListAdapter matches
				// against each result row; notifyDataSetChanged redraws the rows already shown.
				if ( !"".equals( activity.dataPool.getStartCity( ) ) )
				{
					String currentCity = activity.dataPool.getStartCity( );
					ArrayList<CityInfo> cities = activity.suggestionManager.getCityInfoByName( currentCity );
					if ( ( cities != null )
							&& ( cities.size( ) > 0 ) )
					{
						String cityCode = cities.get( 0 ).mCode;
						activity.favoriteList = activity.suggestionManager.getMallsInCity( cityCode, currentCity );
						if ( activity.keywordAdapter != null )
						{
							activity.keywordAdapter.notifyDataSetChanged( );
						}
					}
				}

				// An empty around-city name skips this lookup and leaves aroundCityMalls
				// unchanged.
				if ( !"".equals( activity.dataPool.getAroundCity( ) ) )
				{
					String currentCity = activity.dataPool.getAroundCity( );
					ArrayList<CityInfo> cities = activity.suggestionManager.getCityInfoByName( currentCity );
					if ( ( cities != null )
							&& ( cities.size( ) > 0 ) )
					{
						String cityCode = cities.get( 0 ).mCode;
						activity.aroundCityMalls = activity.suggestionManager.getMallsInCity( cityCode, currentCity );
						// aroundCityMalls receives the around city's malls. The around list is
						// re-attached only when hasMoreResults is set.
						if ( ( activity.aroundListView != null ) && ( activity.hasMoreResults ) )
						{
							activity.aroundListView.setAdapter( activity.aroundAdapter );
							activity.aroundListView.setOnItemClickListener( new SearchItemClickListener(activity) );
						}
					}
				}
				// Here the keyword fallback runs even when the cities above resolved, so it can
				// start a mall download for the keyword's city after the lists are refreshed.
				if ( !"".equals( activity.searchKeyword ) )
				{
					ArrayList<CityInfo> cities = activity.suggestionManager.getCityInfoByName( activity.searchKeyword );
					activity.searchKeyword = "";
					if ( ( cities != null )
							&& ( cities.size( ) > 0 ) )
					{
						activity.mallCityCode = cities.get( 0 ).mCode;
						activity.mallCityName = cities.get( 0 ).mCity;
						activity.keywordSearchCallback.sendEmptyMessage( 113 );
					}
					else
					{
						activity.loadingFlag = false;
					}
				}
				else
				{
					activity.loadingFlag = false;
				}
				break;
			}
		}
		super.handleMessage( msg );
	}
}
