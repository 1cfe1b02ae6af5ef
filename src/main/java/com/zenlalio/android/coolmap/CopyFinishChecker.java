/*
 * Timer task that polls the copy status each tick while maps are copied from internal to external
 * storage, keeping it in pendingCount. At -1 it stops its own timer, closes the progress dialog
 * and switches storage to the external path.
 */
package com.zenlalio.android.coolmap;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

class CopyFinishChecker extends TimerTask {
	final Timer timer;
	final MapDownloadHandler2 handler;
	
	CopyFinishChecker(MapDownloadHandler2 mapdownloadhandler2, Timer timer1)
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
            handler.activity.storagePrefs.setMapPath(false);
            handler.activity.config.setAddressText(handler.activity.config.getPhoneNumber());
            Log.w("CP_Coolmap", (new StringBuilder("after copy: CopyDirFinished = ")).append(handler.activity.pendingCount).toString());
        }
    }
}
