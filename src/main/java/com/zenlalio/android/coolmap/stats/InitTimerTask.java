/*
 * One-shot timer task that VoiceManager.init schedules 2000 ms after login. It uploads the
 * keywords only while the manager still holds a context.
 */
package com.zenlalio.android.coolmap.stats;

import java.util.TimerTask;

class InitTimerTask extends TimerTask {
	final VoiceManager voiceManager;

	InitTimerTask(VoiceManager manager) {
		voiceManager = manager;
	}

	public void run() {
		if (this.voiceManager.mContext != null) {
			this.voiceManager.uploadKeywords();
		}
	}
}
