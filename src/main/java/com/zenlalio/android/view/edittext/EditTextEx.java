package com.zenlalio.android.view.edittext;

import android.content.Context;
import android.widget.EditText;

/**
 * The widget library's text field; a plain platform edit text.
 */
public class EditTextEx extends EditText {

	public EditTextEx(Context context) {
		super(context);
	}
}
