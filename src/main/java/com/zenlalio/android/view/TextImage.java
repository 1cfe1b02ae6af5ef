package com.zenlalio.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text with an image; a plain text view.
 */
public class TextImage extends TextView {

	public TextImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
