// Stands in for the iFlytek cloud speech SDK (com.iflytek.speech), which can't be had here.
// There is no cloud to log in to: login always succeeds.
package com.iflytek.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 语音云用户
 */
public class SpeechUser {

	/**
	 * 登录状态
	 */
	public enum Login_State {
		Unlogin, Logined
	}

	private static final SpeechUser sUser = new SpeechUser();

	private volatile Login_State mState = Login_State.Unlogin;

	public static SpeechUser getUser() {
		return sUser;
	}

	/**
	 * 登录, 结束时在主线程调用 listener.onEnd(null); listener 可为 null
	 */
	public void login(Context context, String userName, String password, String params,
			final SpeechListener listener) {
		mState = Login_State.Logined;
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onEnd(null);
				}
			});
		}
	}

	public Login_State getLoginState() {
		return mState;
	}
}
