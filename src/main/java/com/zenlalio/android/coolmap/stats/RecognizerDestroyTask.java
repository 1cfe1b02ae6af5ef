/*
 * Background task started by VoiceManager.finish. It cancels any recognition in progress and then
 * calls Destory on the manager's recognizer, skipping both when there is no recognizer.
 */
package com.zenlalio.android.coolmap.stats;

import android.util.Log;

class RecognizerDestroyTask implements Runnable {
	final VoiceManager voiceManager;

	RecognizerDestroyTask(VoiceManager manager) {
		voiceManager = manager;
	}

	@Override
	public void run() {
		if (this.voiceManager.recognizer != null) {
			this.voiceManager.recognizer.cancel();
			this.voiceManager.recognizer.Destory();
			Log.d("CP_Coolmap", "mRecognizer.Destory");
		}
	}
}
