package com.zenlalio.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * An on/off button. Setting its type does not count as a switch by the user.
 */
public class SwitchButton extends ToggleButton {

	public enum ButtonType {
		TYPY_ON, TYPY_OFF
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setButtonType(ButtonType type) {
		setChecked(type == ButtonType.TYPY_ON);
	}

	public boolean isOn() {
		return isChecked();
	}
}
