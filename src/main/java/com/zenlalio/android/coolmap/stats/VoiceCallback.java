/*
 * Receives voice recognition events: recording start and end, volume, recognized text, errors and
 * cancellation.
 */
package com.zenlalio.android.coolmap.stats;

public interface VoiceCallback {
	
	public void onRecordBegin();

	public void onVolumeChanged(int v);

	public void onRecordEnd();

	public void onVoiceResult(String text);
	
	public void onErrorOccurred(String message);
	
	public void onRecognizeCancel();
}
