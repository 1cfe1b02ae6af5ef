/*
 * Handles taps on result-list rows in three modes set on SearchActivity: routingMode,
 * shortcutMode, or neither. In every mode, the row just past the last result is the more row,
 * which bumps aroundPageSize and posts message 54 to mainHandler to ask for another page.
 * Otherwise, the tapped result becomes selectedPoi. It then becomes a route start or end point, is
 * saved as a shortcut, or is shown on the map with its page of results.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.ellaza.android.api.search.object.PoiObject;
import com.zenlalio.android.coolmap.data.POI;
import com.zenlalio.android.coolmap.data.RoutePt;
import com.zenlalio.android.coolmap.stats.PoiDao;
import com.zenlalio.android.coolmap.net.DeviceUtils;
import com.zenlalio.android.view.dialog.AlertDialog;

class SearchItemClickListener
		implements AdapterView.OnItemClickListener
{

	final SearchActivity activity;

	SearchItemClickListener( SearchActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick( AdapterView<?> parent, View view, int position, long id )
	{
		// selectedPoi changes only for result rows; tapping the more row keeps the previous
		// selection.
		if ( position < activity.keywordResultList.size( ) )
		{
			activity.selectedPoi = (PoiObject) activity.keywordResultList.get( position );
		}
		if ( activity.routingMode )
		{
			if ( position == activity.keywordResultList.size( ) )
			{

				// "more" row: request the next page
				activity.aroundPageSize++;
				// Removing queued 54 messages first leaves at most one such request in the queue
				// after rapid taps, while aroundPageSize still grows once per tap.
				activity.mainHandler.removeMessages( 54 );
				Message msg = activity.mainHandler.obtainMessage( );
				msg.what = 54;
				msg.arg1 = 0;
				msg.arg2 = 2;
				activity.mainHandler.sendMessage( msg );
			}
			else
			{
				activity.routingMode = false;
				RoutePt poi = new RoutePt( );
				poi.setName( activity.selectedPoi.getName( ) );
				poi.setLat( activity.selectedPoi.getLat( ) );
				poi.setLon( activity.selectedPoi.getLon( ) );
				// Types 0 and 3 fill the start point, and 1 and 4 the end point. Any other type
				// sets neither, but the route state is still reset and the POI still saved to
				// history.
				switch ( activity.searchPointType )
				{
					case 0:
						activity.dataPool.setStartPt( poi );
						break;
					case 1:
						activity.dataPool.setEndPt( poi );
						break;
					case 3:
						activity.dataPool.setStartPt( poi );
						break;
					case 4:
						activity.dataPool.setEndPt( poi );
				}
				activity.dataPool.setRouteState( 0 );
				PoiDao poiDetailDao = new PoiDao( activity.mContext );
				poiDetailDao.addPoiToHistory( activity.selectedPoi );

				// When a keyword search is pending, the routing screen is started before this one
				// finishes; otherwise the activity just closes with the point stored in the data
				// pool.
				if ( activity.keywordSearchPending )
				{
					activity.keywordSearchPending = false;
					Intent intent = new Intent( "yulong.intent.action.ROUTING" );
					activity.startActivity( intent );
				}

				activity.finish( );
			}
		}
		else if ( activity.shortcutMode )
		{
			if ( position == activity.keywordResultList.size( ) )
			{

				activity.aroundPageSize++;
				activity.mainHandler.removeMessages( 54 );
				Message msg = activity.mainHandler.obtainMessage( );
				msg.what = 54;
				msg.arg1 = 0;
				msg.arg2 = 2;
				activity.mainHandler.sendMessage( msg );
			}
			else
			{
				// An existing shortcut raises a dialog whose modify button reuses the stored
				// shortcut through ModifyShortcutListener and whose other button only closes the
				// dialog. A new one is built as a POI with navi type 4 and returned through the
				// data pool.
				boolean result = activity.historyManager.isInShortcuts( activity.selectedPoi );
				if ( result )
				{
					AlertDialog.Builder dialog = new AlertDialog.Builder( activity.mContext, 3 );
					dialog.setTitle( activity.getString( R.string.addMessage ) );
					dialog.setMessage( activity.getString( R.string.existInShortcut ) );
					dialog.setPositiveButton( activity.mContext.getString( R.string.modifyShortcut ), new ModifyShortcutListener(this) );
					dialog.setNegativeButton( activity.mContext.getString( R.string.nomodifyShortcut ), new DismissDialogListener2(this) );
					dialog.create( ).show( );
				}
				else
				{
					POI poi = new POI( );
					poi.setName( activity.selectedPoi.getName( ) );
					poi.setAddress( activity.selectedPoi.getAddress( ) );
					poi.setLat( activity.selectedPoi.getLat( ) );
					poi.setLon( activity.selectedPoi.getLon( ) );
					poi.setNaviType( 4 );
					activity.dataPool.setPoiInfo( poi );
					activity.finish( );
				}
			}
		}
		else
		{
			if ( position == activity.keywordResultList.size( ) )
			{

				activity.aroundPageSize++;
				activity.mainHandler.removeMessages( 54 );
				Message msg = activity.mainHandler.obtainMessage( );
				msg.what = 54;
				msg.arg1 = 0;
				msg.arg2 = 2;
				activity.mainHandler.sendMessage( msg );
			}
			else
			{
				// Same paging as ResultItemClickListener: position 7 with 12 results gives num 0
				// and len 10, so tmp holds items 0 to 9 and the selected index stays 7.
				int num = position / 10 * 10;
				int len = 0;
				for (int i = 0; i < 10; i++)
				{
					len = (num + i < activity.keywordResultList.size()) ? (len + 1) : len;
				}
				PoiObject[] tmp = new PoiObject[len];
				for (int i = 0; i < len; i++)
				{
					tmp[i] = ((num + i < activity.keywordResultList.size()) && (activity.keywordResultList.get(num + i) != null))?
							activity.keywordResultList.get(num + i) : tmp[i];
				}

				activity.dataPool.setPoiArray( tmp );
				activity.dataPool.setCityKey( "search_to_map" );
				activity.dataPool.setSelectedIndex( position );

				double goalLat5 = DeviceUtils.fromCoordinate5Alt( activity.selectedPoi.getLat( ) );
				double goalLon5 = DeviceUtils.fromCoordinate5Alt( activity.selectedPoi.getLon( ) );

				Intent intent = new Intent( "android.intent.action.VIEW", Uri.parse( "coolgeo:" + goalLat5 + "," + goalLon5 ) );
				activity.startActivity( intent );
			}
		}
	}

}
