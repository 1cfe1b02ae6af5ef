/*
 * Timer task that waits until neither the .pvf file nor the .dat file exists at the temporary path
 * built from the current district name. On each tick where either file is still there it returns
 * early. Once both are gone, it stops its timer and posts message 196, dropping any queued 196.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

class MapFileExistenceChecker extends TimerTask {
	final Timer timer;
	final MapDownloadHandler owner;
	
	MapFileExistenceChecker(MapDownloadHandler mapdownloadhandler, Timer timer1)
	{
		super();
		owner = mapdownloadhandler;
		timer = timer1;
    }

	public void run() {
		File file = new File((new StringBuilder(String.valueOf(owner.activity.baseMapChecker.provinceToTempPath(owner.activity.settings.getDistrictName())))).append(".pvf").toString());
		File file1 = new File((new StringBuilder(String.valueOf(owner.activity.baseMapChecker.provinceToTempPath(owner.activity.settings.getDistrictName())))).append(".dat").toString());
		if(file.exists() || file1.exists())
			return;
		timer.cancel();
		owner.activity.handler.removeMessages(196);
		Message message = owner.activity.handler.obtainMessage();
		message.what = 196;
		owner.activity.handler.sendMessage(message);
	}
}
