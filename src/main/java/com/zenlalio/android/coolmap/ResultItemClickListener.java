/*
 * Handles taps on the two icons of a result row drawn by PoiListAdapter. The detail icon stores
 * the row's POI, plus any mall cached for that position, in the data pool and opens the search
 * detail screen. The POI icon hands the page of up to ten results containing the row to the data
 * pool and opens the map at the POI's coordinates.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ellaza.android.api.search.object.PoiObject;
import com.zenlalio.android.coolmap.data.TextInfo;
import com.zenlalio.android.coolmap.net.DeviceUtils;
import com.zenlalio.android.coolmap.view.ViewItemClickListener;

class ResultItemClickListener
		implements ViewItemClickListener
{

	final PoiListAdapter adapter;

	ResultItemClickListener( PoiListAdapter adapter )
	{

		this.adapter = adapter;
	}

	@Override
	public void onClick( View v, int position )
	{

		if ( v.getId( ) == R.id.item_check )
		{
			// A mall cached for this position becomes the search state; positions without one
			// leave the search state untouched.
			if ( ( adapter.activity.cacheMap != null )
					&& ( adapter.activity.cacheMap.size( ) > 0 ) )
			{
				for ( int i = 0; i < adapter.activity.cacheMap.size( ); i++ )
				{
					if ( adapter.activity.cacheMap.containsKey( Integer.valueOf( position ) ) )
					{
						adapter.activity.dataPool.setSearchState( (TextInfo) adapter.activity.cacheMap.get( Integer.valueOf( position ) ) );
					}
				}
			}

			adapter.activity.dataPool.setStartPoi( (PoiObject) adapter.activity.keywordResultList.get( position ) );
			adapter.activity.dataPool.setCityKey( "around_to_detail" );
			Intent intent = new Intent( "yulong.intent.action.SEARCHDETAIL" );
			adapter.activity.startActivity( intent );
		}

		if ( v.getId( ) == R.id.item_icon )
		{

			// pass the page of ten results that contains the clicked item to the map
			int num = position / 10 * 10;
			// num is the page's first index. Example: position 23 with 25 results gives num 20 and
			// len 5, so tmp holds items 20 to 24; a null entry stays null in tmp.
			int len = 0;
			for (int i = 0; i < 10; i++)
			{
				len = (num + i < adapter.activity.keywordResultList.size()) ? (len + 1) : len;
			}
			PoiObject[] tmp = new PoiObject[len];
			for (int i = 0; i < len; i++)
			{
				tmp[i] = ((num + i < adapter.activity.keywordResultList.size()) && (adapter.activity.keywordResultList.get(num + i) != null))?
						adapter.activity.keywordResultList.get(num + i) : tmp[i];
			}

			adapter.activity.dataPool.setPoiArray( tmp );
			adapter.activity.dataPool.setCityKey( "search_to_map" );
			// The selected index is the absolute position, 23 in the example, not its offset
			// within tmp.
			adapter.activity.dataPool.setSelectedIndex( position );

			double goalLat5 = DeviceUtils.fromCoordinate5Alt( adapter.activity.keywordResultList.get( position ).getLat( ) );
			double goalLon5 = DeviceUtils.fromCoordinate5Alt( adapter.activity.keywordResultList.get( position ).getLon( ) );

			Intent intent = new Intent( "android.intent.action.VIEW", Uri.parse( "coolgeo:" + goalLat5 + "," + goalLon5 ) );
			adapter.activity.startActivity( intent );
		}
	}

}
