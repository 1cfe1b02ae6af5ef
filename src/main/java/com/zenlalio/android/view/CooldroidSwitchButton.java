package com.zenlalio.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The widget library's switch button, as the settings rows use it.
 */
public class CooldroidSwitchButton extends SlidableSwitchButton {

	public CooldroidSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
