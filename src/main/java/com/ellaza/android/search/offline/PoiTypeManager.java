/*
 * Native accessor for the POI type tree, addressed by node index. MPoiSearcher walks it from
 * getKeyQuery using getFirstChild and getSibling until InvalidPoiTypeIndex is returned.
 */
package com.ellaza.android.search.offline;

public class PoiTypeManager {

	public static int InvalidPoiTypeIndex = 0xFFFF;
	
	public native int getKeyQuery();

	public native boolean isLeaf(int nodeID);

	public native int getParent(int nodeID);

	public native int getFirstChild(int nodeID);

	public native int getSibling(int nodeID);

	public native String getNameByIndex(int nodeID);

	public native int[] getTypeCodesByIndex(int nodeID);
	
	
	public native int getRoot();
}
