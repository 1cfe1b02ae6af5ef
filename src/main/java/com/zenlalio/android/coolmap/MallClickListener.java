/*
 * Opens the floor selector for one mall when the indoor-map icon of a result row is tapped.
 * PoiListAdapter creates one listener per matching row, holding the mall's id, name and city code.
 * These go into the launch Bundle as mallId, mallName and cityCode, with signStart set to 1, while
 * poiName is only logged. The adapter's activity supplies the context and starts the screen.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zenlalio.android.coolmap.indoormap.FloorSelectorActivity;

class MallClickListener
		implements View.OnClickListener
{

	final PoiListAdapter adapter;
	final String mallId;
	final String mallName;
	final String cityCode;
	final String poiName;

	MallClickListener( PoiListAdapter adapter, String mall_id, String mall_name, String city_code, String poi_name )
	{
		this.adapter = adapter;
		mallId = mall_id;
		mallName = mall_name;
		cityCode = city_code;
		poiName = poi_name;
	}

	@Override
	public void onClick( View v )
	{
		Log.d( "CP_Coolmap", "SearchActivity AroundListItemProcessor click indoormap mall_id=" + mallId + "mallname=" + mallName + ",city_code =" + cityCode + ",poi_name=" + poiName );
		Intent floorIntent = new Intent( );
		Bundle bundle = new Bundle( );
		bundle.putString( "mallId", mallId );
		bundle.putString( "mallName", mallName );
		bundle.putString( "cityCode", cityCode );
		bundle.putInt( "signStart", 1 );
		floorIntent.setClass( adapter.activity.mContext, FloorSelectorActivity.class );
		floorIntent.putExtras( bundle );
		adapter.activity.startActivity( floorIntent );
	}
}
