/*
 * Forwards a tab selection to the activity: the selected tab's tag is read as a TabState and
 * passed to setTab, while unselect and reselect do nothing.
 */
package com.zenlalio.android.coolmap;

import android.app.Fragment;
import android.app.FragmentTransaction;

import com.zenlalio.android.coolmap.view.Tab;
import com.zenlalio.android.coolmap.view.TabListener;

class TabChangeListener2 implements TabListener {

	final NaviActivity activity;

	private Fragment fragment;

	public TabChangeListener2(NaviActivity activity, Fragment frag)
	{
	    this.activity = activity;
		fragment = frag;
	}

	@Override
	public void onTabSelected(Tab tab, FragmentTransaction ft)
	{
		// Every tab using this listener must carry a TabState tag, or this cast throws.
		NaviActivity.TabState intent = (NaviActivity.TabState) tab.getTag();
		activity.setTab(intent);
	}

	@Override
	public void onTabUnselected(Tab tab, FragmentTransaction ft)
	{
	}

	@Override
	public void onTabReselected(Tab tab, FragmentTransaction ft)
	{
		// User selected the already selected tab. Usually do nothing.
	}
}
