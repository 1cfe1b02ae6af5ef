/*
 * Runnable that the first map button runs on a new thread to start simulation.
 */
package com.zenlalio.android.coolmap;

class FirstButtonTask implements Runnable{

	final MapButtonGroupProcessor owner;
	
	FirstButtonTask(MapButtonGroupProcessor owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.activity.mapController.startSimulation2();
	}

}
