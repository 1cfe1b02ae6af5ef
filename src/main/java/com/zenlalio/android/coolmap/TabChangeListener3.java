/*
 * Keeps the routing detail screen in step with its tabs. Selecting a tab passes its tag to
 * selectTab and stores the tab as transferView, whose tag the click and route listeners later read
 * to choose a route type. The subtitle is updated only when showRouteType is 0. Reselecting or
 * leaving a tab does nothing.
 */
package com.zenlalio.android.coolmap;

import android.app.Fragment;
import android.app.FragmentTransaction;

import com.zenlalio.android.coolmap.view.Tab;
import com.zenlalio.android.coolmap.view.TabListener;

class TabChangeListener3 implements TabListener 
{
	final RoutingDetailActivity detailActivity;
	
	private Fragment fragment;
	public TabChangeListener3(RoutingDetailActivity routingdetailactivity, Fragment fra){
        super();
        detailActivity = routingdetailactivity;
        fragment = fra;
    }

	@Override
	public void onTabReselected(Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onTabSelected(Tab tab, FragmentTransaction ft) {
		detailActivity.selectTab((RoutingDetailActivity.TabState) tab.getTag());
		detailActivity.transferView = tab;
		if (detailActivity.showRouteType == 0) {
			detailActivity.updateSubtitle(tab.getTag().toString());
		}
	}

	@Override
	public void onTabUnselected(Tab tab, FragmentTransaction ft) {

	}
}
