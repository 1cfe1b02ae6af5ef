/*
 * Timer task started on message 214 that turns the version downloader's ratio into downloadStatus
 * on each tick and logs it. At 100 it stops its timer, closes the progress dialog and reports the
 * finished download.
 */
package com.zenlalio.android.coolmap;

import android.util.Log;

import com.zenlalio.android.coolmap.stats.BehaviorReporter;

import java.util.Timer;
import java.util.TimerTask;

class MapVersionProgressTask2 extends TimerTask {
	final MapDownloadHandler2 handler;
	final Timer timer;
	
	MapVersionProgressTask2(MapDownloadHandler2 mapdownloadhandler2, Timer timer1)
	{
		super();
		handler = mapdownloadhandler2;
		timer = timer1;
    }

	public void run()
	{
		double percent= handler.activity.versionDownloader.getRatio();
		// The cast truncates, so a ratio of 0.999 gives 99 and the task keeps polling until the
		// ratio reaches 1.0.
		handler.activity.downloadStatus = (int)(percent*100);
		Log.d("CP_Coolmap", (new StringBuilder("MSG_MAPDOWNLOADMAPVERSION: mDownMapversionStatus = ")).append(handler.activity.downloadStatus).toString());
		if(handler.activity.downloadStatus>= 100)
		{
			Log.d("CP_Coolmap", "MSG_MAPDOWNLOADMAPVERSION: mDownMapversionStatus >= 100");
			timer.cancel();
			handler.activity.progressDialog.cancel();
			BehaviorReporter.reportBehavior(MapDownloadInfoActivity.sInstance, handler.activity.mTelephonyManager.getDeviceId(), "CoolMap MapDownloadActivity end download mapversion", "download mapversion size = 5.35K");
		}
	}
}
