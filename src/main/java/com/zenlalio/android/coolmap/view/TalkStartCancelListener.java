/*
 * Cancel button of the start dialog. It reports onCancel to the owning TalkDialog's callback,
 * which must already be set.
 */
package com.zenlalio.android.coolmap.view;

import android.content.DialogInterface;

class TalkStartCancelListener implements android.content.DialogInterface.OnClickListener {

	final TalkDialog owner;
	
	TalkStartCancelListener(TalkDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		owner.callback.onCancel();
	}

}
