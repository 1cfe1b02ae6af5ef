package com.zenlalio.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The widget library's button; a plain platform button.
 */
public class Button extends android.widget.Button {

	public Button(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
