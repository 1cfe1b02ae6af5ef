/*
 * Refilters the city list each time the search box text changes. The result goes into cityInfos,
 * and a fresh adapter and city click listener are installed on cityListView.
 */
package com.zenlalio.android.coolmap;

import com.zenlalio.android.coolmap.view.TextChangeListener;

class CitySearchTextListener implements TextChangeListener
{
    final CityActivity cityActivity;

    CitySearchTextListener( CityActivity cityActivity )
    {
        this.cityActivity = cityActivity;
    }

    @Override
    public void onTextChanged( CharSequence s, int start, int before, int count )
    {
        // An empty searchText matches cities by name alone. Otherwise the match is limited to the
        // province that ProvinceListClickListener stored in searchText.
        if ("".equals(cityActivity.searchText))
        {
            cityActivity.cityInfos = cityActivity.provinceManager.getCitiesByName( cityActivity.searchView
                .getText() );
        }
        else
        {
            cityActivity.cityInfos = cityActivity.provinceManager.getCitiesByProvinceAndName( cityActivity.searchText,
                cityActivity.searchView.getText() );
        }
        // A new adapter is set so the list rebuilds from the new cityInfos. Setting the city
        // listener again routes taps to city handling.
        cityActivity.cityListView.setAdapter( new CityNameAdapter( cityActivity, cityActivity.mContext ) );
        cityActivity.cityListView.setOnItemClickListener( new CityListItemClickListener( cityActivity ) );
    }
}
