/*
 * Forwards a tab selection to SearchActivity.switchTab, taking the target state from the tab's
 * tag, so every tab must carry a SearchActivity.TabState tag. Reselecting or leaving a tab does
 * nothing, and the fragment passed to the constructor is only stored.
 */
package com.zenlalio.android.coolmap;

import android.app.Fragment;
import android.app.FragmentTransaction;

import com.zenlalio.android.coolmap.view.Tab;
import com.zenlalio.android.coolmap.view.TabListener;

class TabChangeListener4 implements TabListener {
    final SearchActivity activity;

    public TabChangeListener4(SearchActivity searchactivity, Fragment fragment) {
        super();
        activity = searchactivity;
        this.fragment = fragment;
    }

    public void onTabReselected(Tab tab, FragmentTransaction fragmenttransaction) {

    }

    public void onTabSelected(Tab tab, FragmentTransaction fragmenttransaction) {
        activity.switchTab((SearchActivity.TabState) tab.getTag());
    }

    public void onTabUnselected(Tab tab, FragmentTransaction fragmenttransaction) {

    }

    private Fragment fragment;
}
