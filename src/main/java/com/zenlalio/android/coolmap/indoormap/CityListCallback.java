/*
 * Receives the asynchronous city list result for CityListViewActivity and updates its views. Only
 * the DOM Document success path and the failure path act; the string and stream variants do
 * nothing. Both acting paths hide the progress bar first. The city list is shown when
 * parseCityList accepts the document, and the failure view is made visible otherwise.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.util.Log;
import android.view.View;

import com.diandao.mbsmap.MBSConnectionAsycCallbackListener;

import java.io.InputStream;

import org.w3c.dom.Document;

class CityListCallback implements MBSConnectionAsycCallbackListener
{
	final CityListViewActivity activity;

	CityListCallback(CityListViewActivity mActiviy) 
	{
		this.activity = mActiviy;
	}

	@Override
	public void onSuccess(String JsonString, String szTag)
	{
		
	}

	@Override
	public void onFailure(String szTag)
	{
		Log.d("CP_Coolmap", "CityListviewActivity getCityListData failure tag ="+szTag);
		this.activity.progressBar.setVisibility(View.INVISIBLE);
		this.activity.failToGetCityView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(Document doc, String szTag) 
	{
		if(this.activity.parseCityList(doc))
		{
			Log.d("CP_Coolmap", "CityListviewActivity getCityListData parse onSuccess");
			this.activity.progressBar.setVisibility(View.INVISIBLE);
			// A successful parse can still leave cityList null; then only the progress bar is
			// hidden, and neither the list nor the failure view appears.
			if(this.activity.cityList != null)
				this.activity.showCityList();
		}
		else
		{
			Log.d("CP_Coolmap", "CityListviewActivity getCityListData parse failure");
			this.activity.progressBar.setVisibility(View.INVISIBLE);
			this.activity.failToGetCityView.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public void onSuccess(InputStream inputStream, String szTag)
	{
		
	}


	@Override
	public void onSuccess(String szXmlString) {
		
	}

}
