package com.zenlalio.android.coolmap.controls;

import android.os.Parcelable;
import android.view.View;

/**
 * Supplies a ViewPager's pages. The pager brackets each change with startUpdate and finishUpdate,
 * and asks instantiateItem for the page it shows and destroyItem for the one it leaves.
 */
public abstract class CustomPagerAdapter {

	/** getItemPosition's answer for an object that is no longer a page. */
	public static final int POSITION_NONE = -2;

	/** The pager showing this adapter's pages; null until set on one. */
	ViewPager pager;

	public abstract int getCount();

	/**
	 * Returns the page position of an object instantiateItem made, or POSITION_NONE.
	 */
	public abstract int getItemPosition(Object object);

	public abstract void startUpdate(View container);

	public abstract Object instantiateItem(View container, int position);

	public abstract void destroyItem(View container, int position, Object object);

	public abstract void finishUpdate(View container);

	public abstract boolean isViewFromObject(View view, Object object);

	public abstract Parcelable saveState();

	public abstract void restoreState(Parcelable state, ClassLoader loader);

	/**
	 * Tells the pager that the pages changed, so it shows the current one again.
	 */
	public void notifyDataSetChanged() {
		if (pager != null) {
			pager.dataSetChanged();
		}
	}
}
