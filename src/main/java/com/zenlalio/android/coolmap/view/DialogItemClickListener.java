/*
 * Callback that ListDialogHelper forwards list-dialog item clicks to, together with the clicked
 * index.
 */
package com.zenlalio.android.coolmap.view;

import android.content.DialogInterface;

public interface DialogItemClickListener {
	public void onClick(DialogInterface dialog, int which);
}
