// Stands in for the diandao indoor-map SDK (com.diandao.mbsmap), which is not in the tree.
package com.diandao.mbsmap;

/**
 * Told by SingletonFloorManager on the main thread, with the mall id, when a floor list has
 * loaded or failed.
 */
public interface FloorDataUpdatedCallback {
	void onFloorDataUpdateSucess(String mallId);

	void onFloorDataUpdateFailure(String mallId);
}
