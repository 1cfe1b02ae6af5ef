/*
 * Shows the stages of a talk session one alert at a time: init, start, converting and error. Each
 * show method dismisses the current dialog, reconfigures one shared builder, creates and shows a
 * new dialog, and updates started. Button and cancel events reach the caller's TalkCallback
 * through small listener classes.
 */
package com.zenlalio.android.coolmap.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.view.dialog.AlertDialog;

public class TalkDialog {

	/**
	 * dialog 对象
	 */
	private AlertDialog dialog = null;

	/**
	 * builder 对象
	 */
	private AlertDialog.Builder builder = null;

	/**
	 * 回调接口
	 */
	TalkCallback callback = null;

	/**
	 * 状态 <br>
	 * true：start <br>
	 * false：cancel, stop
	 */
	private boolean started = false;
	
	/**
	 * cancel监听器
	 */
	DialogInterface.OnCancelListener cancelListener = new TalkCancelListener(
			this);

	/**
	 * Leaves builder null, so the show methods need the Context constructor.
	 */
	public TalkDialog() {

	}

	public TalkDialog(Context context) {
		builder = new AlertDialog.Builder(context);
	}

	/**
	 * 显示init对话框
	 */
	public void showInitDialog() {

		// 关闭旧窗口
		if (dialog != null) {
			dialog.dismiss();
		}

		// 创建对话框
		builder.setTitle(R.string.talk_title_init);
		builder.setMessage(R.string.talk_tip_1);
		builder.setOnCancelListener(cancelListener);
		dialog = builder.create();
		// 显示
		dialog.show();
		
		started = false;
		
	}

	/**
	 * 显示start对话框
	 */
	public void showStartDialog() {

		// While started is true, a repeated call keeps the current dialog instead of rebuilding
		// it. The init, converting, error and dismiss paths clear the flag.
		if (!started){
			// 关闭旧窗口
			if (dialog != null) {
				dialog.dismiss();
			}

			// 创建对话框
			builder.setTitle(R.string.talk_title_start);
			builder.setMessage(R.string.talk_tip_1);
			builder.setNegativeButton(R.string.talk_cancel, new TalkStartCancelListener(this));
			builder.setOnCancelListener(cancelListener);
			dialog = builder.create();
			
			// 显示
			dialog.show();
			// Because the builder is shared, a positive button left over from showErrorDialog
			// would still be configured, so it is hidden on the dialog once it is shown.
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
			
			started = true;
		}

	}

	/**
	 * 显示 converting对话框
	 */
	public void showConvertingDialog() {
		// 关闭旧窗口
		if (dialog != null) {
			dialog.dismiss();
		}

		// 创建对话框
		builder.setTitle(R.string.talk_title_converting);
		builder.setMessage(R.string.talk_title_converting);
		builder.setNegativeButton(R.string.talk_cancel, new TalkConvertCancelListener(this));
		builder.setOnCancelListener(cancelListener);
		dialog = builder.create();
		
		// 显示
		dialog.show();	
		// Hidden for the same shared-builder reason as in showStartDialog.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
		
		started = false;
	}

	/**
	 * 显示error对话框
	 */
	public void showErrorDialog(String message) {
		// 关闭旧窗口
		if (dialog != null) {
			dialog.dismiss();
		}

		// 创建对话框
		builder.setTitle(R.string.talk_title_error);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.talk_again, new TalkRetryListener(this));
		builder.setNegativeButton(R.string.talk_cancel, new TalkErrorCancelListener(this));
		builder.setOnCancelListener(cancelListener);
		dialog = builder.create();
		
		// 显示
		dialog.show();
		
		started = false;
	}

	/**
	 * 关闭对话框
	 */
	public void dismiss() {
		// started is cleared only when a dialog exists, so a call before any show changes nothing.
		if (dialog != null) {
			dialog.dismiss();
			started = false;
		}
	}

	/**
	 * 设置回调接口
	 * 
	 * @param callback
	 */
	public void setCallback(TalkCallback callback) {
		this.callback = callback;
	}
}
