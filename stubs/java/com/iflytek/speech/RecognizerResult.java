// Stands in for the iFlytek cloud speech SDK (com.iflytek.speech), which can't be had here.
package com.iflytek.speech;

/**
 * 一段识别结果
 */
public class RecognizerResult {
	public String text;
}
