/*
 * Ignores every process event; RouteManager.resetProcessListener installs it so notifyProcessEvent
 * has a target.
 */
package com.zenlalio.android.coolmap.stats;

import com.ellaza.android.naviengine.ProcessEvent;

final class NoOpProcessListener implements ProcessEventListener {

	@Override
	public void onProcessEvent(int what, ProcessEvent pEvent) {
		
	}

}
