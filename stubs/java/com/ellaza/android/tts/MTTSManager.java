// Stands in for the map SDK's TTS wrapper (com.ellaza.android.tts), which is not in the tree.
package com.ellaza.android.tts;

import com.ellaza.android.naviengine.offline.MNativeNaviApi;

/**
 * 文字转语音: 交给导航引擎 (libNativeNavi) 的 TTS 接口。text2Sound 没有声音时返回 null。
 */
public class MTTSManager {

	/**
	 * 初始化TTS, irfPath 为TTS资源文件路径; 返回引擎的结果, 0 为成功
	 */
	public int initTTS(String irfPath) {
		return MNativeNaviApi.initTTS(irfPath);
	}

	/**
	 * 文字转成 mp3 数据
	 */
	public byte[] text2Sound(String text) {
		return MNativeNaviApi.text2Sound(text);
	}
}
