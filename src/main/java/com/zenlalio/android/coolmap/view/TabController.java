/*
 * Manages a row of tabs shown in a ScrollingTabContainerView, which is created lazily inside a
 * container ViewGroup. It keeps a list of TabImpl objects in order, in which each tab's position
 * field equals its index. Adding or removing a tab updates both the bar and that list, and
 * renumbers the tabs that follow. Selection runs the tabs' TabListener callbacks with a shared
 * FragmentTransaction, which is committed only if a callback added work to it. A container must be
 * set before the first addTab.
 */
package com.zenlalio.android.coolmap.view;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenlalio.android.coolmap.R;

import java.util.ArrayList;

public class TabController {

	Activity mActivity;
	Context mContext;
	ScrollingTabContainerView tabBar;
	ViewGroup tabContainer;
	/**
	 * This holds TabImpl items in bar order. After each insert or remove, every entry's position
	 * equals its index.
	 */
	private ArrayList tabs = new ArrayList();
	/**
	 * A value of 0 means no height has been set. A stored height is applied when the bar is
	 * created later.
	 */
	private int tabBarHeight = 0;
	private TabImpl selectedTab;
        /**
         * removeTabAt uses this as the selected position when no tab is selected.
         */
        int defaultSelectedPosition = 0;


        public TabController(Context mContext, ViewGroup parent) {
	        this.mContext = mContext;
	        setTabContainerView(parent);
	}

        /**
         * This constructor leaves tabContainer unset, so setTabContainerView must be called before
         * any tab is added.
         */
        public TabController(Context mContext) {
	        this.mContext = mContext;
	}


        public TabController(Activity l) {
	        this.mActivity = l;
	
		// The title divider is shown only when the layout contains one.
		ViewGroup vg = (ViewGroup) mActivity.findViewById(R.id.common_layout_tab_container);

		ImageView iv = (ImageView) mActivity.findViewById(R.id.common_title_diliver);
		if (iv != null) {
		   iv.setVisibility(View.VISIBLE);
		}
		setTabContainerView(vg);
		mContext = l;
	}

        /**
         * A null container throws IllegalStateException, because ensureTabBar adds the bar to it.
         */
        public void setTabContainerView(ViewGroup containerView) {
	        tabContainer = containerView;
		if (tabContainer == null) {
			throw new IllegalStateException(getClass().getSimpleName()
					+ " can only be used int tabMode");
		}
	}

	public void addTab(Tab tab) {
		// The first tab added is selected, because the list is still empty at that point.
		addTab(tab, tabs.isEmpty());
	}

	public void addTab(Tab tab, int position) {
		addTab(tab, position, tabs.isEmpty());

	}

	public void addTab(Tab tab, boolean setSelected) {
		// The tab is added to the bar before insertTab checks its listener. Set the listener on
		// the tab before adding it.
		ensureTabBar();
		tabBar.addTab(tab, setSelected);
		insertTab(tab, tabs.size());
		if (setSelected) {
			selectTab(tab);
		}
	}

	public void addTab(Tab tab, int position, boolean setSelected) {
		ensureTabBar();
		tabBar.addTab(tab, position, setSelected);
		insertTab(tab, position);
		if (setSelected) {
			selectTab(tab);
		}
	}

	public void setTabBarHeight(int height) {
		// Non-positive heights and the current height are ignored. Without a bar, the value is
		// only stored.
		if (height > 0 && height != tabBarHeight) {
			tabBarHeight = height;
			if (tabBar != null) {
				tabBar.setContentHeight(tabBarHeight);
				tabBar.requestLayout();
			}
		}
	}

	private void insertTab(Tab tab, int position) {
		final TabImpl tabImpl = (TabImpl) tab;

		if (tabImpl.getTabListener() == null) {
			throw new IllegalStateException(
					"Action Bar Tab must have a Callback");
		}

		// Tabs after the insert point move up by one. For example, inserting C at 1 into A, B
		// gives A at 0, C at 1 and B at 2.
		tabImpl.setPosition(position);
		tabs.add(position, tabImpl);

		final int count = tabs.size();
		for (int i = position + 1; i < count; i++) {
			((TabImpl) tabs.get(i)).setPosition(i);
		}
	}

	public Tab createTab() {
		return new TabImpl(this);
	}

	public void removeTab(Tab tab) {
		removeTabAt(tab.getPosition());
	}

	public void removeTabAt(int position) {
		if (tabBar != null) {
			// The selected position is read before removal, because the removed tab's position is
			// reset to -1.
			int selectedTabPosition = selectedTab != null ? selectedTab.getPosition() : defaultSelectedPosition;
			tabBar.removeTabAt(position);
			TabImpl tabImpl = (TabImpl) tabs.remove(position);
			if (tabImpl != null) {
				tabImpl.setPosition(Tab.INVALID_POSITION);
			}
			final int newTabCount = tabs.size();
			for (int i = position; i < newTabCount; i++) {
				((TabImpl) tabs.get(i)).setPosition(i);
			}
			// When the selected tab is removed, the tab before it is selected. For example,
			// removing index 2 selects the new index 1, and removing index 0 selects the tab now
			// at 0. An empty list clears the selection.
			if (selectedTabPosition == position) {
				selectTab(tabs.isEmpty() ? null : (TabImpl) tabs.get(Math.max(
						0, position - 1)));
			}
		}
	}

	public void selectTab(Tab tab) {
		FragmentTransaction trans = null;
		// A Context that is an Activity is stored as mActivity, so later calls reuse it. With
		// neither available, the listeners receive a null transaction.
		if (mActivity != null) {
			trans = mActivity.getFragmentManager().beginTransaction()
					.disallowAddToBackStack();
		} else if (mContext != null && (mContext instanceof Activity)) {
			// remember the context's activity for later transactions
			mActivity = (Activity) mContext;
			trans = mActivity.getFragmentManager().beginTransaction()
					.disallowAddToBackStack();
		}

		// Tapping the current tab again only triggers onTabReselected and scrolls the bar to it.
		if (selectedTab == tab) {
			if (selectedTab != null) {
				selectedTab.getTabListener().onTabReselected(selectedTab,
						trans);
				tabBar.animateToTab(tab.getPosition());
			}
		} else {
			// A null tab marks no bar entry as selected, using -1, and only unselects the old tab.
			tabBar.setTabSelected(tab != null ? tab.getPosition() : -1);
			if (selectedTab != null) {
				selectedTab.getTabListener()
						.onTabUnselected(selectedTab, trans);
			}
			selectedTab = (TabImpl) tab;
			if (selectedTab != null) {
				selectedTab.getTabListener().onTabSelected(selectedTab, trans);
			}
		}

		// Only a non-empty transaction is committed, so selections whose listeners do no fragment
		// work commit nothing.
		if (trans != null && !trans.isEmpty()) {
			trans.commit();
		}
		
	}

	private void ensureTabBar() {
		// The bar is created on the first add and then kept for the rest of the controller's life.
		if (tabBar == null) {
			ScrollingTabContainerView scroll = new ScrollingTabContainerView(
					mContext);
			tabContainer.addView(scroll);
			tabBar = scroll;
			if (tabBarHeight > 0) {
				tabBar.setContentHeight(tabBarHeight);
			}
		}

	}

	public Tab getTab(int index) {
		// An index outside 0 to size-1 returns null instead of throwing.
		return index >= 0 && index < tabs.size() ? (Tab) tabs.get(index)
				: null;
	}
	
	public int getTabCount(){
		return tabs.size();
	} 


}
