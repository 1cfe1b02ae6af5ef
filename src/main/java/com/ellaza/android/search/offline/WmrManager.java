package com.ellaza.android.search.offline;

public class WmrManager {

	/**
	 * Sentinel returned by getRoot and getSibling when there is no node. It is public and not
	 * final, so it can be changed at runtime.
	 */
	public static int InvalidWmrIndex = -1;
	/**
	 * get root node
	 * 
	 * @return int is wmr index,return -1 is invalid
	 */
	public native int getRoot();

	/**
	 * get entry by nodeId
	 * 
	 * @param nodeID
	 * @return String
	 */
	public native String getNameByIndex(int nodeID);

	/**
	 * get sibling by nodeId
	 * 
	 * @param nodeID
	 * @return int get sibling index,return -1 is invalid
	 */
	public native int getSibling(int nodeID);

	/**
	 * get first child by nodeId
	 * 
	 * @param nodeID
	 * @return int first child index
	 */
	public native int getChild(int nodeID);

}
