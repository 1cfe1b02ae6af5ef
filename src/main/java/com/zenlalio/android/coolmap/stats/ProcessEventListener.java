/*
 * Callback for engine process events, forwarded by RouteManager.notifyProcessEvent.
 */
package com.zenlalio.android.coolmap.stats;

import com.ellaza.android.naviengine.ProcessEvent;

public abstract interface ProcessEventListener {
	abstract void onProcessEvent(final int nWhatEvent, ProcessEvent processEvent);
}
