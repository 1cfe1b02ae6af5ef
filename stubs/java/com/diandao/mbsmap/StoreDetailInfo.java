// Stands in for the diandao indoor-map SDK (com.diandao.mbsmap), which is not in the tree.
package com.diandao.mbsmap;

/**
 * Details of one store; a field absent from the reply stays null.
 */
public class StoreDetailInfo {
	public String mLogo;
	public String mBrandNm;
	public String mPos;
	public String mTel;
	public String mMallAddr;
	public String mBrandBrief;
}
