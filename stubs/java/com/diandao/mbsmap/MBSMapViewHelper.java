// Stands in for the diandao indoor-map SDK (com.diandao.mbsmap), which is not in the tree.
package com.diandao.mbsmap;

/**
 * What MBSIndoorMapView asks of its host: drawing colours and widths, and the places where the
 * host shows progress, titles, zoom buttons and store details.
 */
public interface MBSMapViewHelper {
	/** Called when the map is touched. */
	void takeBackFloorSwitcherIfNeeded();

	/** Floor outline. */
	int getSideLineStrokeColor();

	int getSideLineFillColor();

	/** Units with no store. */
	int getEmptyStrokeColor();

	int getEmptyFillColor();

	/** Areas no store can take (stairs, halls). */
	int getUnusedFillColor();

	int getStoreFillColor();

	int getStoreStrokeColor();

	int getIconStrokeColor();

	int getIconFillColor();

	/** Store names. */
	int getNameStrokeColor();

	/** Fill laid over the selected unit. */
	int getMallHighlightColor();

	/** Stroke widths at the largest and the smallest zoom. */
	float getMaxStrokeWidth();

	float getMinStrokeWidth();

	/** The pop-up is pressed (true) or released (false). */
	void switchPopUpImage(boolean isFocused);

	/** Pop-up title of a unit with no store. */
	String getNewStoreReportTitle();

	/** The pop-up of a store was tapped; 0 for a unit with no store. */
	void switchToDetailView(long storeId);

	/** A floor is drawn; title is its name. */
	void onMapShow(String title);

	void updateZoomInBtn(boolean enable);

	void updateZoomOutBtn(boolean enable);

	void setProgressVisible();

	/** true when the floor was drawn, false when it could not be loaded. */
	void setProgressInvisible(boolean ok);
}
