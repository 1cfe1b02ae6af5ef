// Stands in for the iFlytek cloud speech SDK (com.iflytek.speech), which can't be had here.
// There is no cloud to upload to: the upload always succeeds.
package com.iflytek.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 上传识别用的数据 (如关键词表)
 */
public class DataUploader {

	/**
	 * 上传数据, 结束时在主线程调用 listener.onEnd(null)
	 */
	public void uploadData(Context context, final SpeechListener listener, String dataName,
			String params, byte[] data) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onEnd(null);
			}
		});
	}
}
