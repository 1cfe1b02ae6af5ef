/*
 * Download listener handed to the map version download; it only logs the total size the downloader
 * reports.
 */
package com.zenlalio.android.coolmap;

import android.util.Log;

import com.zenlalio.android.coolmap.download.DownloadListener;

class DownloadSizeListener2 implements DownloadListener {
	
	final MapDownloadRunnable owner;
	
	
	DownloadSizeListener2(MapDownloadRunnable mapdownloadrunnable)
	{
		owner = mapdownloadrunnable;
    }

	@Override
	public void onTotalSize(int totalsize) {
		Log.d("CP_Coolmap", "下载总大小="+totalsize);
	};
		
}
