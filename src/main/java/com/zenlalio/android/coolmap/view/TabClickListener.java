/*
 * Handles a tap on any TabView. It selects the tab's Tab, then marks only the tapped view as
 * selected in the strip. Unlike setTabSelected, it does not scroll or update the stored index.
 */
package com.zenlalio.android.coolmap.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {

	final ScrollingTabContainerView tabContainer;
	
	TabClickListener(ScrollingTabContainerView container) {
		this.tabContainer = container;
	}
	
	@Override
	public void onClick(View v) {
		TabView tabView = (TabView) v;
        tabView.getTabInfo().select();
        final int tabCount = tabContainer.tabLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = tabContainer.tabLayout.getChildAt(i);
            child.setSelected(child == v);
        }
	}

}
