/*
 * Offline reverse geocoding. A native call fills a fresh InverseGeocodeObject from the
 * coordinates, and getInverse returns null when that call reports failure.
 */
package com.ellaza.android.search.offline;

import com.ellaza.android.search.geocode.InverseGeocodeObject;

public class MGeoCoding {
	
	static {
		MPoiSearcher.init();
	}
	/**
	 * 
	 * @param lat
	 * @param lon
	 * @return if not exist return null
	 */
	public static InverseGeocodeObject getInverse(int lat, int lon){
		InverseGeocodeObject obj = new InverseGeocodeObject();
		boolean result = getGeoInverseCode(obj, lat, lon);
		if(!result){
			obj = null;
		}
		return obj;
	}

	private static native boolean getGeoInverseCode(InverseGeocodeObject object, int lat, int lon);
}
