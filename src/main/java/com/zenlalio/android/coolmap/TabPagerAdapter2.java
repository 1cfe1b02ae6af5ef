/*
 * Pages among the activity's four tab fragments by showing and hiding them instead of adding or
 * removing them. instantiateItem and destroyItem queue show and hide steps in one transaction
 * opened on first need, and finishUpdate commits and runs it, so a page change lands as a single
 * fragment transaction.
 */
package com.zenlalio.android.coolmap;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Parcelable;
import android.view.View;

import com.zenlalio.android.coolmap.controls.CustomPagerAdapter;

class TabPagerAdapter2 extends CustomPagerAdapter {

	final NaviActivity activity;

	private final FragmentManager fragmentManager;

	private FragmentTransaction transaction = null;

	public TabPagerAdapter2(NaviActivity activity) {
		this.activity = activity;
		this.fragmentManager = activity.getFragmentManager();
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public int getCount() {
		// The count follows TabState, but getFragmentAt knows only four states, so an added state
		// would make it throw IllegalArgumentException.
		return NaviActivity.TabState.values().length;
	}

	@Override
	public int getItemPosition(Object object) {
		// Tab fragments map to their TabState ordinal; any other object gets -2.
		if (object == activity.mapTab)
			return NaviActivity.TabState.ONE.ordinal();
		if (object == activity.naviTab)
			return NaviActivity.TabState.TWO.ordinal();
		if (object == activity.busTab)
			return NaviActivity.TabState.THREE.ordinal();
		if (object == activity.indoorTab)
			return NaviActivity.TabState.FOUR.ordinal();
		// not one of the tab fragments
		return -2;
	}

	private Fragment getFragmentAt(int position) {
		if (position == NaviActivity.TabState.ONE.ordinal()) {
			return activity.mapTab;
		}
		if (position == NaviActivity.TabState.TWO.ordinal()) {
			return activity.naviTab;
		}
		if (position == NaviActivity.TabState.THREE.ordinal()) {
			return activity.busTab;
		}
		if (position == NaviActivity.TabState.FOUR.ordinal()) {
			return activity.indoorTab;
		}
		throw new IllegalArgumentException("position: " + position);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}

		Fragment fragment = getFragmentAt(position);
		transaction.show(fragment);
		return fragment;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		transaction.hide((Fragment) object);
	}

	@Override
	public void finishUpdate(View container) {
		if (transaction != null) {
			// Committing while allowing state loss lets the change go through even after the
			// activity's state has been saved. Clearing the field makes the next update open a new
			// transaction, and executePendingTransactions applies the queued show and hide steps
			// right away.
			transaction.commitAllowingStateLoss();
			transaction = null;
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View container, Object object) {
		return ((Fragment) object).getView() == container;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

}
