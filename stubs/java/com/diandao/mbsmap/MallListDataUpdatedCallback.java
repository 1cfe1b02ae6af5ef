// Stands in for the diandao indoor-map SDK (com.diandao.mbsmap), which is not in the tree.
package com.diandao.mbsmap;

/**
 * Told by MallListManager on the main thread when a city's mall list has loaded or failed.
 */
public interface MallListDataUpdatedCallback {
	int getClassTag();

	void onMallListDataUpdateSuccess(String cityCode);

	void onMallListDataUpdateFailure(String cityCode);
}
