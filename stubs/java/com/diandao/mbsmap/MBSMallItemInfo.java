// Stands in for the diandao indoor-map SDK (com.diandao.mbsmap), which is not in the tree.
package com.diandao.mbsmap;

/**
 * One mall of a city's mall list; mtype holds a decimal type number.
 */
public class MBSMallItemInfo {
	public String mId;
	public String mNm;
	public String mLat;
	public String mLng;
	public String mLogo;
	public String mtype;
}
