/*
 * Map overlay item bound to a POI record: both constructors build the point from the POI's
 * latitude and longitude, each multiplied by ten, and keep the POI.
 */
package com.ellaza.android.overlay;

import com.ellaza.android.MPoiObject;
import com.ellaza.android.maps.GeoPoint;
import com.ellaza.android.maps.OverlayItem;

public class MMarker extends OverlayItem {

	public MPoiObject mPoi;
	public int mIndex;
	public int offsetX;
	public int offsetY = -24;
	public int mFlag = -1;
	public boolean mIsDetailTip = true;
	public boolean mIsAvailPhone = false;
	
	public MMarker(MPoiObject poi, String title, String snippet) {
		super(new GeoPoint(poi.getLat()*10, poi.getLon()*10), title, snippet);
		mPoi = poi;
	}
	public MMarker(MPoiObject poi) {
		// Title and snippet come from the POI's name and address.
		super(new GeoPoint(poi.getLat()*10, poi.getLon()*10), poi.getName(), poi.getAddress());
		mPoi = poi;
	}

}
