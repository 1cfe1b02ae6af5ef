// Stands in for the iFlytek cloud speech SDK (com.iflytek.speech), which can't be had here.
// The microphone is the host's: the utterance comes as text from the system property
// coolmap.voice.utterance, read when listening starts.
package com.iflytek.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * 语音识别。识别结果通过 {@link RecognizerListener} 在主线程返回。
 */
public class SpeechRecognizer {

	/**
	 * A text utterance has no loudness; this middle level stands for the voice.
	 */
	private static final int SPEECH_VOLUME = 15;

	/** How long the user speaks, and how long the cloud takes to recognize it. */
	private static final long LISTEN_MS = 500, RECOGNIZE_MS = 500;

	private static volatile SpeechRecognizer sRecognizer;

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * The session in progress, or null when none is. Each session is its own object, so a later
	 * session with the same listener does not receive an earlier one's calls.
	 */
	private volatile Session mSession;

	public static SpeechRecognizer createRecognizer(Context context, String params) {
		sRecognizer = new SpeechRecognizer();
		return sRecognizer;
	}

	/**
	 * 返回已创建的识别器, 没有创建或已销毁时为 null
	 */
	public static SpeechRecognizer getRecognizer() {
		return sRecognizer;
	}

	/**
	 * 开始识别。没有语音 (属性未设置或为空) 时以 onEnd(SpeechError) 结束。
	 */
	public void startListening(RecognizerListener listener, String grammar, String params,
			String data) {
		mSession = new Session(listener, System.getProperty("coolmap.voice.utterance", ""));
		mHandler.post(mSession);
	}

	/**
	 * 停止录音。语音已整段取得, 识别照常结束。
	 */
	public void stopListening() {
	}

	/**
	 * 取消识别: 进行中的识别不再回调结果, 改为回调 onCancel
	 */
	public void cancel() {
		final Session session = mSession;
		if (session != null) {
			mSession = null;
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					session.listener.onCancel();
				}
			});
		}
	}

	/**
	 * 销毁识别器, 之后 getRecognizer() 返回 null
	 */
	public void Destory() {
		mSession = null;
		if (sRecognizer == this) {
			sRecognizer = null;
		}
	}

	/**
	 * One listening session: delivers the utterance in the order the cloud recognizer does, one
	 * step at a time on the main thread, listening and then recognizing for a while (a session
	 * that is cancelled or replaced stops there).
	 */
	private class Session implements Runnable {
		final RecognizerListener listener;
		final String utterance;
		private int step = 0;

		Session(RecognizerListener listener, String utterance) {
			this.listener = listener;
			this.utterance = utterance;
		}

		@Override
		public void run() {
			if (mSession != this) {
				return;
			}
			switch (step++) {
			case 0:
				listener.onBeginOfSpeech();
				if (utterance.length() > 0) {
					listener.onVolumeChanged(SPEECH_VOLUME);
				}
				mHandler.postDelayed(this, LISTEN_MS);
				break;
			case 1:
				listener.onEndOfSpeech();
				if (utterance.length() == 0) {
					mSession = null;
					listener.onEnd(new SpeechError(1, "没有检测到语音"));
				} else {
					mHandler.postDelayed(this, RECOGNIZE_MS);
				}
				break;
			default:
				mSession = null;
				RecognizerResult result = new RecognizerResult();
				result.text = utterance;
				ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
				results.add(result);
				listener.onResults(results, true);
				listener.onEnd(null);
				break;
			}
		}
	}
}
