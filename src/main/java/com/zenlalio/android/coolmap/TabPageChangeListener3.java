/*
 * Keeps the tab state in step when the pager lands on a page. The page index is mapped to a
 * TabState by ordinal and passed to switchTab with false as its second argument, and scroll events
 * are ignored.
 */
package com.zenlalio.android.coolmap;

import com.zenlalio.android.coolmap.controls.OnPageChangeListener;

class TabPageChangeListener3 implements OnPageChangeListener {
    final SearchActivity activity;

    TabPageChangeListener3(SearchActivity searchactivity) {
        super();
        activity = searchactivity;
    }

    public void onPageScrollStateChanged(int i) {

    }

    public void onPageScrolled(int i, float f, int j) {

    }

    public void onPageSelected(int i) {
        SearchActivity.TabState tabstate = SearchActivity.TabState.fromOrdinal(i);
        activity.switchTab(tabstate, false);
    }
}
