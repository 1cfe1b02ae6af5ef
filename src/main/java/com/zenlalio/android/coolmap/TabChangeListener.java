/*
 * Tab listener that passes each selection to the activity's switchTab, using the tab's tag as the
 * TabState; unselect and reselect do nothing.
 */
package com.zenlalio.android.coolmap;

import android.app.Fragment;
import android.app.FragmentTransaction;

import com.zenlalio.android.coolmap.view.Tab;
import com.zenlalio.android.coolmap.view.TabListener;

class TabChangeListener implements TabListener {
    final MapDownloadActivity activity;
    private Fragment          fragment;

    public TabChangeListener(final MapDownloadActivity activity, final Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(final Tab tab, final FragmentTransaction ft) {
        // The tag must be a TabState, otherwise the cast throws ClassCastException.
        activity.switchTab((MapDownloadActivity.TabState) tab.getTag());
    }

    @Override
    public void onTabUnselected(final Tab tab, final FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(final Tab tab, final FragmentTransaction ft) {
    }
}
