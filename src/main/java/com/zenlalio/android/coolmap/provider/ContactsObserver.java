/*
 * Contacts observer that debounces reloads: each change replaces any pending message 98 with one
 * due a second later, so a burst of changes triggers one reload.
 */
package com.zenlalio.android.coolmap.provider;

import android.database.ContentObserver;
import android.os.Handler;

class ContactsObserver extends ContentObserver
{
	final ContacterSyncService service;

	ContactsObserver(ContacterSyncService service,Handler handler) {
		super(handler);
		this.service = service;
	}

	public void onChange(boolean selfChange)
	{
		if (service.mHandler == null)
			return;
		service.mHandler.removeMessages(98);
		service.mHandler.sendEmptyMessageDelayed(98, 1000L);
	}
}
