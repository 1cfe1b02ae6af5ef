/*
 * Posted by animateToTab. It scrolls the strip so the given tab is centered.
 */
package com.zenlalio.android.coolmap.view;

import android.view.View;

class TabScrollRunnable implements Runnable {

	final ScrollingTabContainerView tabContainer;

	final View tabView;

	TabScrollRunnable(ScrollingTabContainerView container, View v) {
		tabContainer = container;
		tabView = v;
	}

	@Override
	public void run() {
		// For example, with the tab's left at 600, a width of 200 and a container width of 400:
		// 600 - (400 - 200) / 2 = 500.
		final int scrollPos = tabView.getLeft()
				- (tabContainer.getWidth() - tabView.getWidth()) / 2;
		tabContainer.smoothScrollTo(scrollPos, 0);
		tabContainer.mTabSelector = null;
	}

}
