/*
 * Receiver of TalkDialog's user actions: start, retry and cancel.
 */
package com.zenlalio.android.coolmap.view;

public interface TalkCallback {
	
	/**
	 * 对话框将开始说话
	 */
	public void onTalkStart();
	
	/**
	 * 对话框重试
	 */
	public void onRetry();
	
	/**
	 * 对话框关闭
	 */
	public void onCancel();
	
}
