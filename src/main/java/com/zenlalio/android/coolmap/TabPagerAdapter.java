/*
 * Pager adapter that serves the activity's allCityFragment and downloadCityFragment as pages and
 * matches positions to TabState ordinals. Instead of adding and removing fragments, it batches
 * show and hide calls into one transaction. instantiateItem or destroyItem opens that transaction
 * on first need, and finishUpdate commits and executes it. No pager state is saved or restored.
 */
package com.zenlalio.android.coolmap;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Parcelable;
import android.view.View;

import com.zenlalio.android.coolmap.controls.CustomPagerAdapter;

class TabPagerAdapter extends CustomPagerAdapter {

	final MapDownloadActivity activity;

	private final FragmentManager fragmentManager;
	/**
	 * Open transaction for the current update pass; it is null between passes.
	 */
	private FragmentTransaction transaction = null;

	public TabPagerAdapter(MapDownloadActivity activity) {
		super();
		this.activity = activity;
		fragmentManager = activity.getFragmentManager();
	}

	@Override
	public int getCount() {
		// fragmentAt handles only the ALLCITY and DOWNLOADCITY ordinals, so every TabState value
		// needs a matching branch there.
		return MapDownloadActivity.TabState.values().length;
	}

	@Override
	public int getItemPosition(Object object) {
		if (object == activity.allCityFragment) {
			return MapDownloadActivity.TabState.ALLCITY.ordinal();
		} else if (object == activity.downloadCityFragment) {
			return MapDownloadActivity.TabState.DOWNLOADCITY.ordinal();
		} else {
			// Unknown page: position none
			return -2;
		}
	}

	@Override
	public void startUpdate(View container) {
	}

	private Fragment fragmentAt(int position) {
		final Fragment result;
		if (position == MapDownloadActivity.TabState.ALLCITY.ordinal()) {
			result = activity.allCityFragment;
		} else if (position == MapDownloadActivity.TabState.DOWNLOADCITY.ordinal()) {
			result = activity.downloadCityFragment;
		} else {
			throw new IllegalArgumentException("position: " + position);
		}
		return result;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}

		final Fragment result = fragmentAt(position);
		transaction.show(result);
		return result;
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
			// Committing with state loss allowed avoids an exception when the update runs after
			// state is saved; executePendingTransactions then applies the batched show and hide
			// calls at once.
			transaction.commitAllowingStateLoss();
			transaction = null;
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page's view is the fragment's own root view, so the cast assumes every page object is
		// a Fragment.
		return ((Fragment) object).getView() == view;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}
}
