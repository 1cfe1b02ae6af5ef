/*
 * Builds a titled list dialog whose item clicks reach a DialogItemClickListener set on this
 * helper.
 */
package com.zenlalio.android.coolmap.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zenlalio.android.view.dialog.AlertDialog;

public class ListDialogHelper {
	
	DialogItemClickListener itemListener = null;
	
	/**
	 * Each helper has one forwarder, and it looks up itemListener on every click. So
	 * setItemListener may come after createListDialog, but it must come before the first click.
	 */
	DialogInterface.OnClickListener clickForwarder = new ListDialogClickForwarder(this);
	
	public Dialog createListDialog(Context context, String title, String[] items) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setItems(items, clickForwarder);
        
        return builder.create();
	}
	
	public void setItemListener(DialogItemClickListener listener) {
		itemListener = listener;
	}
}
