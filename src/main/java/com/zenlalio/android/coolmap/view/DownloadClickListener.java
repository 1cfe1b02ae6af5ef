/*
 * Positive-button handler for InputDownloadDialog. It opens a fixed download address through a
 * system view intent.
 */
package com.zenlalio.android.coolmap.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DownloadClickListener implements android.content.DialogInterface.OnClickListener {

	final InputDownloadDialog owner;

	DownloadClickListener(InputDownloadDialog inputDialog) {
		owner = inputDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		Uri uri = Uri
				.parse("http://download.example/localresource/12-07-11/16-15-46-2547029545294719827195.apk");
		// ACTION_VIEW lets whichever installed app handles the URI open it. The activity is
		// started from the owning dialog's context.
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		owner.mContext.startActivity(intent);
	}

}
