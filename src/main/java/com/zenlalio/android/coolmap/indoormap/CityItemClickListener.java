/*
 * Handles a tap on the city list by recording the chosen city on the list activity and opening the
 * mall list for that city, with its code and name passed as intent extras.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.diandao.mbsmap.CityInfo;

class CityItemClickListener implements AdapterView.OnItemClickListener{
	final CityListViewActivity activity;
	
	CityItemClickListener(final CityListViewActivity activity){
		this.activity = activity;
	}
	public void onItemClick(AdapterView adapterView, View view,int index, long id)
    {
    	
		if(activity.cityList  == null)
		{
			return;
		}
		else 
		{
			// A tap while cityList is null, or at an index past its end, is ignored.
			if(activity.cityList.size() > index)
			{
				// currentCity, cityCode and selectedCityName are written on the activity before
				// the intent is built, so they keep the last choice once the mall list is open.
				activity.currentCity = (CityInfo)activity.cityList.get(index);
				activity.cityCode = activity.currentCity.mCode;
				activity.selectedCityName = activity.currentCity.mCity;
				Intent mallListIntent = new Intent(activity, MallListViewActivity.class);	
				mallListIntent.putExtra("CityCode", activity.cityCode);
				mallListIntent.putExtra("CityName", activity.selectedCityName);
				activity.startActivity(mallListIntent);
			}
		}
    }

}
