/*
 * Worker that builds the map version downloader on the activity, posts message 215 and then runs
 * the download with a listener that logs the total size. If the download throws, message 205 is
 * posted and the stack trace is printed.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;

import com.zenlalio.android.coolmap.download.DownloadManager;

class MapDownloadRunnable implements Runnable {
    final MapDownloadHandler owner;
    MapDownloadRunnable(MapDownloadHandler mapdownloadhandler)
    {
        owner = mapdownloadhandler;
    }

    public void run()
        {
    		owner.activity.versionDownloader = new DownloadManager(MapDownloadActivity.instance, owner.activity.mapVersionUrl, owner.activity.mapVersionFile, 2);	
            // Any queued 215 is dropped first so that only one is pending.
            owner.activity.handler.removeMessages(215);
            Message message = owner.activity.handler.obtainMessage();
            message.what = 215;   // 下载新地图配置文件
            owner.activity.handler.sendMessage(message);
            try {
            	owner.activity.versionDownloader.download(new DownloadSizeListener2(this));
            }catch (Exception e) {     	 
            	owner.activity.handler.removeMessages(205);
                Message message2 = owner.activity.handler.obtainMessage();
                message2.what = 205;
                owner.activity.handler.sendMessage(message2);
                e.printStackTrace();
            }
        }
}
