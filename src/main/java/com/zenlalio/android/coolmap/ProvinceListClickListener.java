/*
 * On a tap in the province list, records the chosen province in searchText, loads its cities into
 * cityInfos and sets navLevel to 1. It then swaps in a city adapter and city click listener, so
 * the same ListView shows that province's cities.
 */
package com.zenlalio.android.coolmap;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class ProvinceListClickListener implements AdapterView.OnItemClickListener
{
    final CityActivity cityActivity;

    ProvinceListClickListener( CityActivity cityActivity )
    {
        this.cityActivity = cityActivity;
    }

    @Override
    public void onItemClick( AdapterView parent, View view, int position, long id )
    {
        // Keeping the province in searchText also makes CitySearchTextListener limit later name
        // searches to it.
        cityActivity.searchText = cityActivity.provinceNames[position];
        cityActivity.cityInfos = cityActivity.provinceManager.getCitiesByProvince(  cityActivity.provinceNames[position] );
        Log.d("CP_Coolmap", "CityActivity, ProvinceListClickListener.onItemClick, cityInfos.length: " + cityActivity.cityInfos.length);
        cityActivity.navLevel = 1;
        cityActivity.cityListView.setAdapter( new CityNameAdapter( cityActivity, cityActivity.mContext ) );
        cityActivity.cityListView.setOnItemClickListener( new CityListItemClickListener( cityActivity ) );
    }
}
