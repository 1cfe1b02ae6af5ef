// Stands in for the iFlytek cloud speech SDK (com.iflytek.speech), which can't be had here.
package com.iflytek.speech;

/**
 * 识别或上传的错误
 */
public class SpeechError {

	private final int mErrorCode;
	private final String mErrorDesc;

	public SpeechError(int errorCode, String errorDesc) {
		mErrorCode = errorCode;
		mErrorDesc = errorDesc;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public String getErrorDesc() {
		return mErrorDesc;
	}
}
