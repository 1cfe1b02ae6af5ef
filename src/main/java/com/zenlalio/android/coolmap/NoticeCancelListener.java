/*
 * When the notice dialog is cancelled, marks the activity as finishing. It then finishes the
 * blank, blank-navi and main map activities whose static instances are non-null, and then the
 * activity itself.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;
import android.util.Log;

class NoticeCancelListener implements DialogInterface.OnCancelListener {

	final MainMapExActivity activity;
	
	NoticeCancelListener(MainMapExActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		Log.d("CP_Coolmap", "NoticeDialog setOnCancelListener: onCancel()");
		// Set before any finish call, so the flag is already true while the screens close.
		activity.flagFinishing = true;
		if (BlankActivity.getInstance() != null) {
			BlankActivity.getInstance().finish();
		}
		if (BlankNaviActivity.getInstance() != null) {
			BlankNaviActivity.getInstance().finish();
		}
		if (MainMapActivity.getInstance() != null) {
			MainMapActivity.getInstance().finish();
		}
		activity.finish();
	}

}
