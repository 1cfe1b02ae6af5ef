/*
 * Shows the store list's failure view with the view's own context; StoreListCallback posts it onto
 * the view so that it runs on the UI thread.
 */
package com.zenlalio.android.coolmap.indoormap;

class ReloadRunnable implements Runnable {
	final StoreListCallback listener;
	
	ReloadRunnable(StoreListCallback aListener) {
		this.listener = aListener;
	}
	@Override
	public void run()
	{
		listener.storeListView.showFailView(listener.storeListView.getContext());
	}
}
