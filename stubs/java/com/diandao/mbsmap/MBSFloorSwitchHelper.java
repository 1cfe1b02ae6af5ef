// Stands in for the diandao indoor-map SDK (com.diandao.mbsmap), which is not in the tree.
package com.diandao.mbsmap;

/**
 * Switches the shown floor to the one at a floor index.
 */
public interface MBSFloorSwitchHelper {
	void switchToSpecialFloor(int floorIndex);
}
