// Stands in for the diandao indoor-map SDK (com.diandao.mbsmap), which is not in the tree.
package com.diandao.mbsmap;

/**
 * One city of the indoor-map city list.
 */
public class CityInfo {
	public String mCode;
	public String mCity;
	public String mLat;
	public String mLng;
	public float mMapSize;
}
