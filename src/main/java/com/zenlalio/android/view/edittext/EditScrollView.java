package com.zenlalio.android.view.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The widget library's scroll view for long texts; a plain platform scroll view.
 */
public class EditScrollView extends ScrollView {

	public EditScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
