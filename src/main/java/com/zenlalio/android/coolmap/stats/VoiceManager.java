/*
 * Wraps the speech SDK for voice input. init creates the recognizer, logs the user in and
 * schedules a keyword upload 2000 ms later. The start, stop and cancel methods each fetch the
 * SDK's current recognizer before acting, and recognition events go to a VoiceRecognizerListener
 * built with this manager. finish releases the recognizer on a separate thread. The keyword upload
 * happens only after login has completed; otherwise uploadKeywords starts another login and
 * returns.
 */
package com.zenlalio.android.coolmap.stats;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.speech.DataUploader;
import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.SpeechListener;
import com.iflytek.speech.SpeechRecognizer;
import com.iflytek.speech.SpeechUser;
import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.location.LocationCenter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VoiceManager {
	private final String TAG = "CP_Coolmap";

	/**
	 * Sent as "appid=" plus this value, both when creating the recognizer and when logging in.
	 */
	private final String APP_ID = "YOUR_APP_ID";
	Context mContext = null;
	private Activity mActivity = null;
	private int mRequestCode = 0;

	private LocationCenter voiceSettings = null;
	private Address address = null;

	/**
	 * Replaced by SpeechRecognizer.getRecognizer() before each start, stop or cancel, and read by
	 * RecognizerDestroyTask.
	 */
	SpeechRecognizer recognizer = null;
	private DataUploader dataUploader;
	public VoiceCallback callback = null;
	private int state = 0;

	/**
	 * Set as soon as the upload is handed to the uploader, before UploadListener reports the
	 * result.
	 */
	private boolean keysUploaded = false;
	/** 是否完成初始化 */
	private boolean initialized = false;

	public String recognizedText = "";
	public String rawResult = "";

	private ArrayList resultList;

	/** 关键词上传回调 */
	private SpeechListener uploadListener = new UploadListener(this);

	/** 语音识别回调 */
	private RecognizerListener recognizerListener = new VoiceRecognizerListener(
			this);

	/**
	 * Only stores the context. init must be called before uploadKeywords, because dataUploader is
	 * created there.
	 */
	public VoiceManager(Context context) {
		this.mContext = context;
		this.mRequestCode = 12;
		Log.d(TAG, "VoiceManager, VoiceManager()");
	}

	public void init() {
		this.recognizer = SpeechRecognizer.createRecognizer(this.mContext,
				"appid=" + APP_ID);
		dataUploader = new DataUploader();
		SpeechUser speechUser = SpeechUser.getUser();
		String loginParams = "appid=" + APP_ID;

		speechUser.login(this.mContext, null, null, loginParams, null);
		// The upload runs 2000 ms later on a Timer thread. If login has not finished by then,
		// uploadKeywords starts another login instead of uploading.
		Timer timer = new Timer();
		timer.schedule(new InitTimerTask(this), 2000L);
		Log.d(TAG, "VoiceManager, init()");
		// Set right away, while the login and the delayed upload may still be pending.
		this.initialized = true;
	}

	public boolean isInitialized() {
		return this.initialized;
	}

	public boolean isKeysUploaded() {
		return this.keysUploaded;
	}

	public void finish() {
		// The recognizer is released on a new thread, so finish returns before that release has
		// happened.
		new Thread(new RecognizerDestroyTask(this)).start();

		Log.d(TAG, "VoiceManager.finish");
	}

	public void setCallback(VoiceCallback callback) {
		this.callback = callback;
	}

	public void useEmptyCallback() {
		this.callback = new EmptyVoiceCallback(this);
	}

	/**
	 * Clears the previous text, then listens with the "sms" grammar and the shared
	 * recognizerListener; nothing starts if the SDK has no recognizer.
	 */
	public void startRecognition() {
		this.recognizedText = "";
		this.recognizer = SpeechRecognizer.getRecognizer();
		if (this.recognizer != null) {
			this.recognizer.startListening(this.recognizerListener, "sms", null,
					null);
		}
		Log.d(TAG, "VoiceManager, speechStart");
	}

	public void stopListening() {
		this.recognizer = SpeechRecognizer.getRecognizer();
		if (this.recognizer != null) {
			this.recognizer.stopListening();
		}
	}

	/**
	 * Does the same as stopListening: both call stopListening on the SDK's current recognizer.
	 */
	public void stopRecognizing() {
		this.recognizer = SpeechRecognizer.getRecognizer();
		if (this.recognizer != null) {
			this.recognizer.stopListening();
		}
	}

	public void cancelRecognition() {
		this.recognizer = SpeechRecognizer.getRecognizer();
		if (this.recognizer != null) {
			this.recognizer.cancel();
		}
	}

	/**
	 * When not logged in, this starts a login with no parameters and returns without uploading;
	 * this call does not retry later by itself.
	 */
	public void uploadKeywords() {
		if (SpeechUser.getUser().getLoginState() != SpeechUser.Login_State.Logined) {
			SpeechUser.getUser().login(mContext, null, null, null, null);
			Log.d(TAG, "uploadKeys, 尚未登录，等下再试");
		} else {
			Log.d(TAG, "uploadKeys, 开始上传...");
			// The control keywords from the resources are joined with commas and uploaded as UTF-8
			// bytes with the keylist data type.
			String str = joinKeys(this.mContext.getResources().getStringArray(R.array.vm_ControlKeys));
			try {
				this.dataUploader.uploadData(this.mContext,
						this.uploadListener, "contact",
						"subject=asr,data_type=keylist",
						str.getBytes("UTF-8"));
				this.keysUploaded = true;
				Log.d(TAG, "uploadKeys, uploadData()");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Joins with commas but adds none while the text built so far is empty, so {"", "a", "b"}
	 * gives "a,b". A later empty entry still adds a comma, so {"a", "", "b"} gives "a,,b".
	 */
	private String joinKeys(String[] keys) {
		String str = "";
		for (int i = 0; i < keys.length; i++) {
			if ((i != 0) && (!TextUtils.isEmpty(str))) {
				str = str + ",";
			}
			str = str + keys[i];
		}
		return str;
	}

	/**
	 * Returns capture group 1 of the first match, or an empty string when nothing matches, so the
	 * regex needs a capturing group. A value wrapped as <![CDATA[x]]> loses its 9-character prefix
	 * and 3-character suffix, leaving x.
	 */
	private String extractToken(String text, String regex) {
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(text);
		String str = "";
		if (matcher.find()) {
			str = matcher.group(1);
			boolean hasCdata = str.contains("CDATA");

			Log.d(TAG, "VoiceManager, paxToken, rawText: " + hasCdata + str);
			if (hasCdata) {
				str = str.substring(9, str.length() - 3);
			}
			Log.d(TAG, "VoiceManager, paxToken, text: " + str);
		}
		return str;
	}
}
