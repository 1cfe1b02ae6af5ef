// Stands in for the iFlytek cloud speech SDK (com.iflytek.speech), which can't be had here.
package com.iflytek.speech;

import java.util.ArrayList;

/**
 * 识别回调, 在主线程调用。顺序: onBeginOfSpeech, onVolumeChanged, onEndOfSpeech, onResults, onEnd;
 * 被取消时 onCancel。
 */
public interface RecognizerListener {

	public void onBeginOfSpeech();

	public void onVolumeChanged(int volume);

	public void onEndOfSpeech();

	public void onResults(ArrayList<RecognizerResult> results, boolean isLast);

	/**
	 * 识别结束, error 为 null 表示成功
	 */
	public void onEnd(SpeechError error);

	public void onCancel();
}
