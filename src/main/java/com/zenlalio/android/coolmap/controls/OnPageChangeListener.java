package com.zenlalio.android.coolmap.controls;

/**
 * Told about a ViewPager's page changes.
 */
public interface OnPageChangeListener {

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

	public void onPageSelected(int position);

	public void onPageScrollStateChanged(int state);
}
