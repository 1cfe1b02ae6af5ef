// Stands in for the diandao indoor-map SDK (com.diandao.mbsmap), which is not in the tree.
package com.diandao.mbsmap;

/**
 * One floor of a mall; mId is numeric. mLogos holds up to four logo names.
 */
public class FloorInfo {
	public String mId;
	public String mNm;
	public String mBrief;
	String[] mLogos = new String[0];
}
