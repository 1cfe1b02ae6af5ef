// Stands in for the iFlytek cloud speech SDK (com.iflytek.speech), which can't be had here.
package com.iflytek.speech;

import android.os.Bundle;

/**
 * 登录和数据上传的回调, 在主线程调用
 */
public interface SpeechListener {

	public void onData(byte[] data);

	public void onEvent(int eventType, Bundle params);

	/**
	 * 结束, error 为 null 表示成功
	 */
	public void onEnd(SpeechError error);
}
