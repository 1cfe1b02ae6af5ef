// Stands in for the diandao indoor-map SDK (com.diandao.mbsmap), which is not in the tree.
package com.diandao.mbsmap;

/**
 * One letter of a grouped store list; mIndex is the position of its first store, or -1 when the
 * group is empty.
 */
public class MBSGroupedItem {
	public int mIndex = -1;
	public String mLabel;
}
