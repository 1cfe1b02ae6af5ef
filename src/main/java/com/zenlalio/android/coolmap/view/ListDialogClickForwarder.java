/*
 * Item-click listener installed by ListDialogHelper. It reads the helper's itemListener at click
 * time and passes on the dialog and the index.
 */
package com.zenlalio.android.coolmap.view;

import android.content.DialogInterface;

class ListDialogClickForwarder implements android.content.DialogInterface.OnClickListener {
	
	final ListDialogHelper owner;
	
	ListDialogClickForwarder(ListDialogHelper helper) {
		owner = helper;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.itemListener.onClick(dialog, which);
	}

}
