// Stands in for the map SDK's sound player (com.ellaza.android.sound), which is not in the tree.
package com.ellaza.android.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Process;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 播放导航声音: mp3 数据写入应用缓存目录的临时文件, 由 MediaPlayer 播放。一段声音结束 (或没有可播放的
 * 声音) 时调用 {@link OnSoundStateListener#playSoundCallBack()}; stop() 不回调。
 */
public class MSoundManager implements MediaPlayer.OnCompletionListener {

	private static MSoundManager sInstance;

	private final File mTempFile;
	private OnSoundStateListener mListener;
	private MediaPlayer mPlayer;
	private byte[] mLastSound;

	private MSoundManager(Context context) {
		mTempFile = new File(context.getCacheDir(), "navi_sound.mp3");
	}

	public static synchronized MSoundManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new MSoundManager(context.getApplicationContext());
		}
		return sInstance;
	}

	public void setOnSoundStateListener(OnSoundStateListener listener) {
		mListener = listener;
	}

	/**
	 * 重新播放上一段声音
	 */
	public void play() {
		play(mLastSound);
	}

	/**
	 * 重新播放上一段声音, isHighThreadPriority 为 true 时提高当前线程的优先级
	 */
	public void play(boolean isHighThreadPriority) {
		if (isHighThreadPriority) {
			Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
		}
		play();
	}

	/**
	 * 播放 mp3 数据, 先停止正在播放的声音
	 */
	public synchronized void play(byte[] mp3) {
		stop();
		mLastSound = mp3;
		if (mp3 == null || mp3.length == 0) {
			onCompletion(null);
			return;
		}
		try {
			FileOutputStream out = new FileOutputStream(mTempFile);
			out.write(mp3);
			out.close();
			mPlayer = new MediaPlayer();
			mPlayer.setOnCompletionListener(this);
			mPlayer.setDataSource(mTempFile.getPath());
			mPlayer.prepare();
			mPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
			stop();
			onCompletion(null);
		}
	}

	/**
	 * 停止播放
	 */
	public synchronized void stop() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	/**
	 * 停止播放并释放
	 */
	public synchronized void destroy() {
		stop();
		mTempFile.delete();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		synchronized (this) {
			if (mp != null && mp == mPlayer) {
				stop();
			}
		}
		if (mListener != null) {
			mListener.playSoundCallBack();
		}
	}
}
