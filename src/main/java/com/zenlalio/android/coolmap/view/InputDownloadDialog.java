/*
 * Shows an alert asking the user to download an input method. Its download button and cancel
 * button are wired to listener classes that hold this object.
 */
package com.zenlalio.android.coolmap.view;

import android.app.Dialog;
import android.content.Context;

import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.view.dialog.AlertDialog;

public class InputDownloadDialog{
	/**
	 * Package-visible so that DownloadClickListener can start its activity from this context.
	 */
	Context  mContext = null;
	private Dialog mDialog = null;
	/**
	 * One builder is reused for every show, so the texts and listeners are set again on each call.
	 */
	private AlertDialog.Builder builder = null;

	public InputDownloadDialog(Context context) {
		mContext = context;
		builder = new AlertDialog.Builder(context);
	}

	/**
	 * 下载输入法dialog
	 */
	public void showInputDialog() {
		// 关闭旧窗口
		if (mDialog != null) {
			mDialog.dismiss();
		}

		builder.setTitle(R.string.talk_title_input);
		builder.setMessage(R.string.talk_input_tip);
		builder.setPositiveButton(R.string.talk_download, new DownloadClickListener(this));
		builder.setNegativeButton(R.string.talk_cancel, new CancelClickListener(this));

		mDialog = builder.create();
		mDialog.show();
	}

}
