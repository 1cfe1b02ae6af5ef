/*
 * Timer task scheduled on message 228 that polls the delete status each tick into pendingIndex. At
 * -1 it stops its timer, closes the progress dialog, switches storage to the external map path and
 * marks storage as changed.
 */
package com.zenlalio.android.coolmap;

import java.util.Timer;
import java.util.TimerTask;

class InternalStorageChecker extends TimerTask {	
	final MapDownloadHandler2 handler;
	final Timer timer;

	InternalStorageChecker(MapDownloadHandler2 mapdownloadhandler2, Timer timer1)
	{
		super();
		handler = mapdownloadhandler2;
		timer = timer1;
    }

	public void run()
    {
        handler.activity.pendingIndex = handler.activity.sdCardHelper.getDeleteStatus();
        if(handler.activity.pendingIndex == -1)
        {
            timer.cancel();
            handler.activity.progressDialog.cancel();
            handler.activity.storagePrefs.setMapPath(false);
            handler.activity.config.setAddressText(handler.activity.config.getPhoneNumber());
			handler.activity.config.setStorageChanged(true);
        }
    }
}
