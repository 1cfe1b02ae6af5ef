/*
 * Queues and plays navigation voice prompts through the shared MSoundManager, which calls back
 * into playSoundCallBack. File names go into mPlayList. If nothing is playing, the sound is read
 * from the classpath under /res/sound/ and its bytes are played on a background thread. Each
 * callback reads and plays the next queued name. isPlayingSound records whether a sound is under
 * way. mSpeakMode gates every play call, and mute drops the request. Text prompts are converted by
 * an MTTSManager, which must be set through setTTSManager before play(String) runs.
 */
package com.ellaza.android.framework.navi;

import android.content.Context;

import com.ellaza.android.sound.MSoundManager;
import com.ellaza.android.sound.OnSoundStateListener;
import com.ellaza.android.tts.MTTSManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class MPlaySoundManager implements OnSoundStateListener {
	/**
	 * 播放声音模式:保留
	 */
	public static final int SPEAK_MODE_RESERVED = 0;

	/**
	 * 播放声音模式:播放语音
	 */
	public static final int SPEAK_MODE_NAGGINH = 1;
	
	/**
	 * 播放声音模式:静音
	 */
	public static final int SPEAK_MODE_MUTE = 2;
	
	/**
	 * 播放声音管理器
	 */
	private MSoundManager mSoundManager;
	
	/**
	 * 播放声音模式
	 */
	private int mSpeakMode = SPEAK_MODE_RESERVED;
	
	/**
	 * 是否正在播放声音
	 */
	private boolean isPlayingSound = false;
	
	/**
	 * 声音播放列表
	 */
	private ArrayList<String> mPlayList = new ArrayList<String>();

	private static final String resPath = "/res/sound/";

	private MTTSManager mTTSManager;
	
	/**
	 * 播放声音管理
	 * @param context
	 */
	MPlaySoundManager(Context context) {
		// Registering as listener lets the sound manager call playSoundCallBack, which is what
		// advances the queue.
		mSoundManager = MSoundManager.getInstance(context);
		mSoundManager.setOnSoundStateListener(this);
	}

	/**
	 * 获取播放声音模式
	 * 
	 * @return {@link #SPEAK_MODE_RESERVED},{@link #SPEAK_MODE_NAGGINH},
	 *         {@link #SPEAK_MODE_MUTE}
	 */
	int getSpeakMode() {
		return mSpeakMode;
	}

	/**
	 * 设置播放声音模式
	 * 
	 * @param speakMode
	 *            {@link #SPEAK_MODE_RESERVED},{@link #SPEAK_MODE_NAGGINH},
	 *            {@link #SPEAK_MODE_MUTE}
	 */
	void setSpeakMode(int speakMode) {
		// Only a real change to one of the three known modes is applied, and other values are
		// ignored. Switching to mute during playback also clears the queue and stops the sound;
		// other switches let the current sound finish.
		if (mSpeakMode != speakMode) {
			if (speakMode == SPEAK_MODE_NAGGINH
					|| speakMode == SPEAK_MODE_MUTE
					|| speakMode == SPEAK_MODE_RESERVED) {
				if (isPlaying()) {
					if (speakMode == SPEAK_MODE_MUTE) {
						mPlayList.clear();
						mSoundManager.stop();
						isPlayingSound = false;
					}
				}
				mSpeakMode = speakMode;
			}
		}
	}

	/**
	 * 重置状态
	 */
	void reset(){
		// Only drops queued names; the current sound and the isPlayingSound flag are untouched.
		mPlayList.clear();
	}
	
	/**
	 * 停止播放
	 */
	void stop(){
		// Queued names and isPlayingSound are left as they are.
		mSoundManager.stop();
	}
	
	/**
	 * 销毁播放模块
	 */
	void destroy(){
		if(mSoundManager != null){
			mSoundManager.destroy();
		}
	}
	
	/**
	 * 播放声音
	 * @param buffer
	 * @param isForce
	 */
	void play(byte[] buffer, boolean isForce) {
		if (mSpeakMode != SPEAK_MODE_MUTE) {
			// A forced buffer replaces a running sound and drops everything queued. A non-forced
			// buffer starts at once without waiting.
			if (isPlayingSound && isForce) {
				synchronized (mPlayList) {
					mPlayList.clear();
				}
				mSoundManager.stop();
			}
			isPlayingSound = true;
			play(buffer);
		}
	}
	
	/**
	 * 播放声音
	 * @param filename
	 * @param isForce
	 */
	public void play(String filename, boolean isForce) {
		if (mSpeakMode != SPEAK_MODE_MUTE) {
			synchronized (mPlayList) {
				mPlayList.add(filename);
			}
			// The name is queued first, so a forced call plays the head of the queue rather than
			// this name. For example, with x playing and queue [a], play("b", true) gives [a, b],
			// stops x and the callback starts a, leaving [b].
			if (isPlayingSound) {
				if (isForce) {
					mSoundManager.stop();
					playSoundCallBack();
				}
			} else {
				isPlayingSound = true;
				try {
					synchronized (mPlayList) {
						mPlayList.remove(0);
					}
					play(readSound(filename), isForce);
				} catch (Exception e) {
					e.printStackTrace();
					playSoundCallBack();
				}

			}
		}
	}

	/**
	 * 播放声音
	 * @param isHighThreadPriority
	 */
	void play(boolean isHighThreadPriority) {
		if (mSpeakMode != SPEAK_MODE_MUTE) {
			isPlayingSound = true;
			// Each play starts a new thread, so the caller never waits on mSoundManager.play.
			new Thread(new Runnable() {

				@Override
				public void run() {
					mSoundManager.play(isHighThreadPriority);
				}

			}).start();
		}
	}
	
	/**
	 * 重新播放声音
	 */
	void play() {
		if (mSpeakMode != SPEAK_MODE_MUTE) {
			isPlayingSound = true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					mSoundManager.play();
				}
			}).start();
		}
	}

	/**
	 * 播放声音
	 * @param audioData
	 */
	public void play(final byte[] audioData) {
		if(mSpeakMode != SPEAK_MODE_MUTE){
			isPlayingSound = true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					mSoundManager.play(audioData);
				}
			}).start();
		}
	}
	
	/**
	 * 播放声音
	 * @param text
	 */
	public void play(final String text) {
		if(mSpeakMode != SPEAK_MODE_MUTE){
			isPlayingSound = true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The text-to-sound conversion also runs on the background thread, and it
					// needs mTTSManager to be set.
					mSoundManager.play(mTTSManager.text2Sound(text));
				}
				
			}).start();
		}
	}

	/**
	 * Reads a prompt file from the resources whole, and closes it.
	 */
	private byte[] readSound(String filename) throws IOException {
		// The leading slash in resPath makes the lookup start at the classpath root. The whole
		// file is copied into memory in 1 KB chunks.
		InputStream is = getClass().getResourceAsStream(resPath + filename);
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte[] buff = new byte[1024];
			int len;
			while ((len = is.read(buff)) != -1) {
				os.write(buff, 0, len);
			}
			return os.toByteArray();
		} finally {
			if (is != null) {
				is.close();
			}
		}
	}

	@Override
	public void playSoundCallBack() {
		// The flag is cleared before dequeuing, so the forced play below does not clear the queue
		// or stop anything.
		isPlayingSound = false;
		synchronized (mPlayList) {
			if (!mPlayList.isEmpty()) {
				String filename = mPlayList.get(0);
				try {
					mPlayList.remove(0);
					play(readSound(filename), true);
				} catch (Exception e) {
					e.printStackTrace();
					// The failed entry was already removed, so each recursive call shortens the
					// list, and recursion ends when the list is empty.
					playSoundCallBack();
				}
			}
		}
	}
	
	/**
	 * 声音是否正在播放
	 * 
	 * @return true(在播放)
	 */
	boolean isPlaying() {
		return isPlayingSound;
	}

	/**
	 * 设置TTS
	 * @param TTSManager
	 */
	void setTTSManager(MTTSManager TTSManager) {
		this.mTTSManager = TTSManager;
	}

}
