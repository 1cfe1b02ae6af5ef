/*
 * Dialog button listener for the shortcut edit window that closes the dialog, whichever button
 * index was pressed.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;

/**
 * 快捷方式编辑窗口中消失对话框的单击事件监听器 
 */
class DismissDialogClickListener implements
		DialogInterface.OnClickListener {

	final ShortcutDetailClickListener host;
	DismissDialogClickListener(ShortcutDetailClickListener host) {
		this.host = host;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
