package com.zenlalio.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * The widget library's check box; a plain platform check box.
 */
public class CooldroidCheckBox extends CheckBox {

	public CooldroidCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
