/*
 * Pages the three search fragments held by SearchActivity, one per TabState, through a single
 * pending FragmentTransaction. instantiateItem and destroyItem open the transaction when needed
 * and queue show or hide calls. finishUpdate commits the transaction and runs it at once, so the
 * pager must call finishUpdate after each batch. No pager state is saved or restored.
 */
package com.zenlalio.android.coolmap;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Parcelable;
import android.view.View;

import com.zenlalio.android.coolmap.controls.CustomPagerAdapter;

/**
 * Pager adapter that shows and hides the search tab fragments instead of recreating them.
 */

class TabFragmentPagerAdapter extends CustomPagerAdapter {
    final SearchActivity activity;

    public TabFragmentPagerAdapter(SearchActivity searchactivity) {
  super();
        transaction = null;
        activity = searchactivity;
        fragmentManager = searchactivity.getFragmentManager();
    }

    public int getCount() {
        return SearchActivity.TabState.values().length;
    }

    /**
     * Objects that are none of the three fragments return -2 instead of a tab position.
     */
    public int getItemPosition(Object obj) {
        if (obj == activity.historyFragment) {
            return SearchActivity.TabState.HISTORY.ordinal();
        }
        if (obj == activity.aroundFragment) {
            return SearchActivity.TabState.AROUND.ordinal();
        }
        if (obj == activity.favoriteFragment) {
            return SearchActivity.TabState.FAVORITE.ordinal();
        } else {
            return -2;
        }
    }

    public void startUpdate(View view) {}

    @Override
    public Object instantiateItem(View view, int i) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        Fragment fragment = getFragment(i);
        transaction.show(fragment);
        return fragment;
    }

    @Override
    public void destroyItem(View view, int i, Object obj) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.hide((Fragment) obj);
    }

    @Override
    public void finishUpdate(View view) {
        if (transaction != null) {
            // commitAllowingStateLoss lets the commit go through even after the activity has saved
            // its state. The field is cleared before executePendingTransactions, so the next batch
            // opens a fresh transaction.
            transaction.commitAllowingStateLoss();
            transaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // A page is matched by its fragment's root view, so a fragment must have created its view
        // before it can match.
        return ((Fragment) obj).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classloader) { }

    private Fragment getFragment(int i) {
        if (i == SearchActivity.TabState.HISTORY.ordinal()) {
            return activity.historyFragment;
        }
        if (i == SearchActivity.TabState.AROUND.ordinal()) {
            return activity.aroundFragment;
        }
        if (i == SearchActivity.TabState.FAVORITE.ordinal()) {
            return activity.favoriteFragment;
        } else {
            // Positions outside the TabState ordinals throw an exception instead of returning
            // null.
            throw new IllegalArgumentException((new StringBuilder()).append("position: ").append(i)
                    .toString());
        }
    }

    private final FragmentManager fragmentManager;
    private FragmentTransaction transaction;

}
