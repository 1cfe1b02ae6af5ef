/*
 * Runnable that builds a BillManager on the static MainMapExActivity instance and starts its
 * download.
 */
package com.zenlalio.android.coolmap;

import com.zenlalio.android.coolmap.a.BillManager;

class MapDataLoadTask implements Runnable {

	final MainMapExActivity activity;
	
	MapDataLoadTask(MainMapExActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		BillManager manager = new BillManager(MainMapExActivity.instance);
		manager.downloadStart();
	};
}
