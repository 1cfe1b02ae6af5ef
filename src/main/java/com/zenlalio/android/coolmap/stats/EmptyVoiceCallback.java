/*
 * No-op VoiceCallback that VoiceManager.useEmptyCallback installs, so recognition events can be
 * delivered while nothing reacts to them. Every method ignores its arguments.
 */
package com.zenlalio.android.coolmap.stats;

class EmptyVoiceCallback implements VoiceCallback {
	final VoiceManager voiceManager;

	EmptyVoiceCallback(VoiceManager manager) {
		voiceManager = manager;
	}

	@Override
	public void onVolumeChanged(int volume) {
	}

	@Override
	public void onVoiceResult(String result) {
	}

	@Override
	public void onRecordBegin() {
	}

	@Override
	public void onRecordEnd() {
	}

	@Override
	public void onErrorOccurred(String error) {
	}

	@Override
	public void onRecognizeCancel() {
	}
}
