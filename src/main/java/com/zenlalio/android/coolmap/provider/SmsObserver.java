/*
 * SMS observer: on any change it cancels a pending message 98 (the contact reload) on the
 * service's handler and schedules nothing new.
 */
package com.zenlalio.android.coolmap.provider;

import android.database.ContentObserver;
import android.os.Handler;

class SmsObserver extends ContentObserver
{
	final ContacterSyncService service;

	SmsObserver(ContacterSyncService service,Handler handler) {
		super(handler);
		this.service = service;
	}

	public void onChange(boolean selfChange)
	{
		service.mHandler.removeMessages(98);
	}
}
