/*
 * Mirror of the internal-to-external checker for the copy back to internal storage. Once the copy
 * status reads -1, it stops its own timer, closes the progress dialog and switches storage to the
 * internal map path.
 */
package com.zenlalio.android.coolmap;

import java.util.Timer;
import java.util.TimerTask;

class CopyToInternalChecker extends TimerTask {
	final Timer timer;
	final MapDownloadHandler2 handler;
	
	CopyToInternalChecker(MapDownloadHandler2 mapdownloadhandler2, Timer timer1)
	{
		super();
		handler = mapdownloadhandler2;
		timer = timer1;
    }
	
    public void run()
    {
        handler.activity.pendingCount = handler.activity.sdCardHelper.getCopyStatus();
        if(handler.activity.pendingCount == -1)
        {
            timer.cancel();
            handler.activity.progressDialog.cancel();
            handler.activity.storagePrefs.setMapPath(true);
            handler.activity.config.setAddressText(handler.activity.config.getPostalCode());
        }
    }
}
