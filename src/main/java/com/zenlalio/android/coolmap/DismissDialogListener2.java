/*
 * Dismisses the dialog it serves as the negative button for, so the existing shortcut and the
 * search screen stay as they were.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;

class DismissDialogListener2
		implements DialogInterface.OnClickListener
{

	final SearchItemClickListener itemListener;

	DismissDialogListener2( SearchItemClickListener itemListener )
	{
		this.itemListener = itemListener;
	}

	@Override
	public void onClick( DialogInterface dialog, int which )
	{
		dialog.dismiss( );
	}
}
