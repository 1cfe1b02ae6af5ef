/*
 * Timer task that calls the activity's startBackgroundThread each time it runs.
 */
package com.zenlalio.android.coolmap;

import java.util.TimerTask;

class RefreshTask extends TimerTask {

	final MainMapExActivity activity;
	
	RefreshTask(MainMapExActivity activity){
		this.activity = activity;
	}
	
	public void run() {
		activity.startBackgroundThread();
	}
}
