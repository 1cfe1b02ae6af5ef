/*
 * Keeps tabs in step with paging: when a page is selected, its index is converted to the TabState
 * with that ordinal and applied to the activity.
 */
package com.zenlalio.android.coolmap;

import com.zenlalio.android.coolmap.controls.OnPageChangeListener;

class TabPageChangeListener2 implements OnPageChangeListener
{

	final NaviActivity activity;

	TabPageChangeListener2(NaviActivity activity) {
	    this.activity = activity;
    }

	@Override
	public void onPageSelected(int position)
	{
		// Pages and TabState values share ordinals, as TabPagerAdapter2 also assumes.
		NaviActivity.TabState state = NaviActivity.TabState.fromOrdinal(position);
		activity.applyTab(state, false);
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels)
	{
	}

}
