/*
 * These are the callbacks TabController.selectTab runs. They share one FragmentTransaction, which
 * is committed afterward only if it is non-empty.
 */
package com.zenlalio.android.coolmap.view;

import android.app.FragmentTransaction;

public interface TabListener {
	
	public void onTabSelected(Tab tab,FragmentTransaction ft);

	public void onTabUnselected(Tab tab, FragmentTransaction ft) ;

	public void onTabReselected(Tab tab, FragmentTransaction ft);

}
