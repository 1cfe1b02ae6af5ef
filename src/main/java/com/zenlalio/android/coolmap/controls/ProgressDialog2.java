package com.zenlalio.android.coolmap.controls;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Modal busy dialog with a message. BACK tells the back click listener, then cancels the dialog.
 */
public class ProgressDialog2 extends ProgressDialog {

	private ProgressDialogListener backClickListener;

	public ProgressDialog2(Context context) {
		super(context);
	}

	public void setMessage(int messageId) {
		setMessage(getContext().getText(messageId));
	}

	public void setOnBackClickListener(ProgressDialogListener listener) {
		backClickListener = listener;
	}

	@Override
	public void onBackPressed() {
		if (backClickListener != null) {
			backClickListener.onBackClick();
		}
		super.onBackPressed();
	}
}
