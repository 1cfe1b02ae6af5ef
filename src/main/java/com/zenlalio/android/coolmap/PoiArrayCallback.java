/*
 * Receives search results for CityActivity and keeps only nearby and detail results, each
 * replacing poiObjects with the delivered array; route, keyword and city results are ignored.
 */
package com.zenlalio.android.coolmap;

import com.ellaza.android.api.search.object.PoiObject;
import com.zenlalio.android.coolmap.stats.SearchResultHandler;

class PoiArrayCallback
		implements SearchResultHandler
{

	final CityActivity activity;

	PoiArrayCallback( CityActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onNearResult( Object object )
	{
		// A payload that is not a PoiObject array throws ClassCastException; null is stored as
		// null.
		activity.poiObjects = (PoiObject[]) (PoiObject[]) object;
	}

	@Override
	public void onDetailResult( Object object )
	{
		activity.poiObjects = (PoiObject[]) (PoiObject[]) object;
	}

	@Override
	public void onRouteResult( Object object )
	{
	}

	@Override
	public void onKeywordResult( Object object )
	{
	}

	@Override
	public void onCityResult( Object object )
	{
	}
}
