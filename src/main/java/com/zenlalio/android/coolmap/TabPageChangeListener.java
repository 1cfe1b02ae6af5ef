/*
 * Pager listener that maps each selected page position to a TabState through fromOrdinal and
 * passes it to setCurrentTab with false; scroll events are ignored.
 */
package com.zenlalio.android.coolmap;

import com.zenlalio.android.coolmap.controls.OnPageChangeListener;

class TabPageChangeListener implements OnPageChangeListener {
    final MapDownloadActivity activity;

    TabPageChangeListener(final MapDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(final int arg0) {
    }

    @Override
    public void onPageScrolled(final int pos, final float ratio, final int offset) {
    }

    @Override
    public void onPageSelected(final int pos) {
        // Page positions must equal TabState ordinals for this mapping to hold.
        final MapDownloadActivity.TabState state = MapDownloadActivity.TabState.fromOrdinal(pos);
        activity.setCurrentTab(state, false);
    }
}
