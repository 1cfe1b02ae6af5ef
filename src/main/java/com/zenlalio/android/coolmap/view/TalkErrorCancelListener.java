/*
 * Cancel button of the error dialog. It reports onCancel to the owning TalkDialog's callback,
 * which must already be set.
 */
package com.zenlalio.android.coolmap.view;

import android.content.DialogInterface;

class TalkErrorCancelListener implements android.content.DialogInterface.OnClickListener {

	final TalkDialog owner;
	
	TalkErrorCancelListener(TalkDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		owner.callback.onCancel();
	}

}
