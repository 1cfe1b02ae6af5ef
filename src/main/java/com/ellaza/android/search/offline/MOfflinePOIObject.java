/*
 * PoiObject that native getPoiObject loads for a result index. update copies location, name,
 * address, phone, direction, distance and type (as decimal text) into the inherited setters and
 * returns true.
 */
package com.ellaza.android.search.offline;

import com.ellaza.android.api.search.object.PoiObject;

public class MOfflinePOIObject extends PoiObject {
	
	public boolean update(int lon, int lat, int addrID, int style, String name,
			String address, String phone, String cityName, String provinceName, 
			String direction, int distance, int type){
		setLon(lon);
		setLat(lat);
		setAddress(address);
		setName(name);
		setPhone(phone);
		setDirection(direction);
		setDistance(distance);
		setType(String.valueOf(type));
		return true;
	}

	public native boolean getPoiObject(int id);
}
