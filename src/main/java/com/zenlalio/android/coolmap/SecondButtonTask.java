/*
 * Runnable that the second map button runs on a new thread to start real guidance.
 */
package com.zenlalio.android.coolmap;

class SecondButtonTask implements Runnable{

	final MapButtonGroupProcessor owner;
	
	SecondButtonTask(MapButtonGroupProcessor owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.activity.mapController.startRealGuide();
	}

}
