/*
 * Installed on every TalkDialog as its cancel listener. Cancelling calls the owner's callback
 * onCancel, so setCallback must come first.
 */
package com.zenlalio.android.coolmap.view;

import android.content.DialogInterface;

class TalkCancelListener implements android.content.DialogInterface.OnCancelListener {

	final TalkDialog owner;
	
	TalkCancelListener(TalkDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.callback.onCancel();
	}

}
