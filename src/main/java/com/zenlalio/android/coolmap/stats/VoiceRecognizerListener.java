/*
 * Adapts the recognizer's events to the owning VoiceManager: partial results are appended to
 * owner.recognizedText, and on a clean end one trailing full-width punctuation mark is removed
 * before the text goes to owner.callback. The other events are forwarded one for one.
 */
package com.zenlalio.android.coolmap.stats;

import android.util.Log;

import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

/**
 * 语音识别监听器类
 *
 */
class VoiceRecognizerListener implements RecognizerListener {
	
	final VoiceManager owner;

	VoiceRecognizerListener(final VoiceManager owner) {
		this.owner = owner;
	}

	@Override
	public void onResults(final ArrayList list, final boolean value) {
		for (int i = 0; i < list.size(); i++) {
			final RecognizerResult recv = (RecognizerResult) list.get(i);
			// Text is only appended here, so earlier text stays until the owner clears
			// recognizedText.
			owner.recognizedText += recv.text;
		}

		Log.d("CP_Coolmap",
				"VoiceManager, onResults, voiceText: " + owner.recognizedText);
	}
	
	@Override
	public void onEnd(final SpeechError error) {
		String voiceText = owner.recognizedText;
		if (error != null) {
			Log.d("CP_Coolmap", "VoiceManager, onEnd, errorCode: " + error.getErrorCode());
			Log.d("CP_Coolmap", "VoiceManager, onEnd, errorDesc: " + error.getErrorDesc());
			// On error only the description is passed on; onVoiceResult is not called and
			// recognizedText is left as is.
			owner.callback.onErrorOccurred(error.getErrorDesc());
		} else {
			// The empty check keeps charAt from being called at index -1.
			if (!"".equals(voiceText)) {
				
				// Strips a single trailing full-width period, comma or exclamation mark, e.g.
				// "abc。" becomes "abc", while "abc。。" keeps one mark.
				char endChar = voiceText.charAt(voiceText.length() - 1);
				switch (endChar) {
				case '。':
				case '，':
				case '！':
					Log.d("CP_Coolmap",
							"VoiceManager, getSpeechResult, endChar: " + endChar);
					owner.recognizedText = voiceText.substring(0, voiceText.length() - 1);
					break;
				default:
					break;
				}
				
			}
			Log.d("CP_Coolmap", "VoiceManager, onEnd, voiceText: " + owner.recognizedText);
			// 识别结束
			owner.callback.onVoiceResult(owner.recognizedText);
		}
		Log.d("CP_Coolmap", "recognize over");
	}

	@Override
	public void onBeginOfSpeech() {
		owner.callback.onRecordBegin();
		Log.d("CP_Coolmap", "record begin");
	}
	
	@Override
	public void onVolumeChanged(final int v) {
		// 从listener中获取语音音量大小
		Log.d("CP_Coolmap", "volume value: " + v);
		owner.callback.onVolumeChanged(v);
	}

	@Override
	public void onEndOfSpeech() {
		owner.callback.onRecordEnd();
		Log.d("CP_Coolmap", "record stoped");
	}

	@Override
	public void onCancel() {
		owner.callback.onRecognizeCancel();
		Log.d("CP_Coolmap", "recognizer canceled by user");
	}
}
