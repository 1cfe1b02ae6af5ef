/*
 * Call log observer: on any change it cancels a pending message 98 (the contact reload) on the
 * service's handler, without scheduling another.
 */
package com.zenlalio.android.coolmap.provider;

import android.database.ContentObserver;
import android.os.Handler;

class CallLogObserver extends ContentObserver
{
	final ContacterSyncService service;

	CallLogObserver(ContacterSyncService service,Handler handler) {
		super(handler);
		this.service = service;
	}

	public void onChange(boolean selfChange)
	{
		if (service.mHandler != null)
		     this.service.mHandler.removeMessages(98);
	}
}
