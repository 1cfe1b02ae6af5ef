/*
 * Receives the result of VoiceManager.uploadKeywords. On success it only logs. On an error it
 * shows the error description in a long toast on the manager's context and logs it with its code.
 * Data and event callbacks are ignored.
 */
package com.zenlalio.android.coolmap.stats;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SpeechListener;

class UploadListener implements SpeechListener {
	final VoiceManager voiceManager;

	UploadListener(VoiceManager manager) {
		voiceManager = manager;
	}

	public void onData(byte[] data) {
	}

	public void onEvent(int eventType, Bundle bundle) {
	}

	public void onEnd(SpeechError error) {
		if (error == null) {
			Log.d("CP_Coolmap", "mUploadListener, 上传成功");
		} else {
			Toast.makeText(voiceManager.mContext,
					error.getErrorDesc(), Toast.LENGTH_LONG).show();
			Log.d("CP_Coolmap", "mUploadListener, upload error: "
					+ error.getErrorDesc()
					+ error.getErrorCode());
		}
	}
}
