// Stands in for the map SDK's sound player (com.ellaza.android.sound), which is not in the tree.
package com.ellaza.android.sound;

/**
 * 声音状态监听
 */
public interface OnSoundStateListener {

	/**
	 * 一段声音播放结束
	 */
	public void playSoundCallBack();
}
