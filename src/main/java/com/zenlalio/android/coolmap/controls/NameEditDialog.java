/*
 * Edit dialog for a single line of text. The hint and maximum length can be set before showing it.
 * Both buttons send the click to the set listener, passing the pressed button view. The caller
 * then reads the typed text with getText.
 */
package com.zenlalio.android.coolmap.controls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.EditText;

import com.zenlalio.android.coolmap.R;

/**
 * Dialog with a title, one line of text to edit and confirm and cancel buttons. Either button
 * closes the dialog after telling the button listener.
 */
public class NameEditDialog extends AlertDialog implements DialogInterface.OnClickListener {

	private final EditText editText;

	private DialogButtonListener buttonListener;

	public NameEditDialog(Context context) {
		super(context);
		editText = new EditText(context);
		editText.setSingleLine();
		setView(editText);
		// Both buttons share this dialog as their handler, so onClick tells them apart by the
		// which value.
		setButton(BUTTON_POSITIVE, context.getText(R.string.dialogConfirm), this);
		setButton(BUTTON_NEGATIVE, context.getText(R.string.dialogCancel), this);
	}

	public void setHint(int hintId) {
		editText.setHint(hintId);
	}

	public void setMaxLength(int maxLength) {
		// This replaces any input filters already on the field. With maxLength 20, typing stops at
		// 20 characters.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
	}

	public void setButtonListener(DialogButtonListener listener) {
		buttonListener = listener;
	}

	public String getText() {
		return editText.getText().toString();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any button other than the positive one is treated as cancel. The listener is used
		// without a null check, so set it before the dialog can be clicked.
		if (which == BUTTON_POSITIVE) {
			buttonListener.onFirstButtonClick(getButton(which));
		} else {
			buttonListener.onSecondButtonClick(getButton(which));
		}
	}
}
