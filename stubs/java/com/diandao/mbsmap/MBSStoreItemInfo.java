// Stands in for the diandao indoor-map SDK (com.diandao.mbsmap), which is not in the tree.
package com.diandao.mbsmap;

/**
 * One store of a grouped store list; mId is numeric, mFrno is the id of its floor and mFrnm the
 * floor's name.
 */
public class MBSStoreItemInfo {
	public String mId;
	public String mNm;
	public String mFrno;
	public String mFrnm;
	public String mLogo;
}
