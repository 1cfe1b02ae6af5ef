/*
 * Retry button of the error dialog. It calls onRetry on the owning TalkDialog's callback, which
 * must already be set.
 */
package com.zenlalio.android.coolmap.view;

import android.content.DialogInterface;

class TalkRetryListener implements android.content.DialogInterface.OnClickListener {
	final TalkDialog owner;
	
	TalkRetryListener(TalkDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		owner.callback.onRetry();
	}

}
