/*
 * Applies the name typed in the shortcut edit dialog to the host activity: the trimmed text
 * becomes shortcutName and is shown in nameView, and pendingSave records whether the name was left
 * blank.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;

import com.zenlalio.android.view.edittext.EditTextEx;

/**
 * 快捷方式编辑窗口中添加名称的单击事件监听器 
 */
class ShortcutNameClickListener implements DialogInterface.OnClickListener {

	final ShortcutDetailClickListener host;
	final EditTextEx nameInput;
	ShortcutNameClickListener(ShortcutDetailClickListener host, EditTextEx nameInput) {
		this.host = host;
		this.nameInput = nameInput;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Trimming makes input of only spaces count as empty; for example "  Home " becomes
        // "Home".
        host.activity.shortcutName = nameInput.getText().toString().trim();
        if (!host.activity.shortcutName.equals("")) {
            host.activity.nameView.setDownViewText(host.activity.shortcutName);
            host.activity.pendingSave = false;
        }
        // A blank name shows the default shortcut name string and sets pendingSave to true, while
        // shortcutName itself stays empty.
        if (host.activity.shortcutName.equals("")) {
            host.activity.nameView.setDownViewText(host.activity
            		.getString(R.string.defaultShortcutName));
            host.activity.pendingSave = true;
        }
    }

}
