/*
 * Runnable that calls init on the activity's simulateService when run.
 */
package com.zenlalio.android.coolmap;

class MapInitTask implements Runnable {

	final MainMapExActivity activity;
	
	MapInitTask(MainMapExActivity activity){
		this.activity  = activity;
	}
	
	@Override
	public void run() {
		activity.simulateService.init();
	}

}
