/*
 * Keeps the routing detail tabs in step with the pager. When a page is selected, its position is
 * turned into a TabState by ordinal and passed to selectTab with false. Scroll callbacks are
 * ignored.
 */
package com.zenlalio.android.coolmap;

import com.zenlalio.android.coolmap.controls.OnPageChangeListener;

class RoutingDetailPageListener implements OnPageChangeListener {
    final RoutingDetailActivity activity;

    RoutingDetailPageListener(RoutingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        RoutingDetailActivity.TabState state = RoutingDetailActivity.TabState.fromOrdinal(position);
        this.activity.selectTab(state, false);
    }
}
