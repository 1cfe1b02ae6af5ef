/*
 * After a half-second wait, posts message 214 to the activity's controller and then starts the
 * version downloader's task. Any exception, including an interrupted sleep, is only printed.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;
import android.util.Log;

class MapVersionDownloadRunnable2 implements Runnable {
    final MapDownloadInfoActivity activity;
    MapVersionDownloadRunnable2(MapDownloadInfoActivity mapdownloadinfoactivity)
    {
        activity = mapdownloadinfoactivity;
    }

	public void run()
	{
			try{
				Thread.sleep(500L);
				activity.controller.removeMessages(214);
				Message message = activity.controller.obtainMessage();
				message.what = 214;
				activity.controller.sendMessage(message);
				//开始下载地图版本文件
				activity.versionDownloader.startTask();			
				Log.d("CP_Coolmap", "download Mapversion file start");
			} catch(Exception exception){
				exception.printStackTrace();
			}	           
    }
}
