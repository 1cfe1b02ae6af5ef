/*
 * Wraps the platform toggle button so its on/off state can be set by type without telling the
 * checked-change listener; isOn just reads the checked state.
 */
package com.zenlalio.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

/**
 * An on/off button. Setting its type does not count as a switch by the user.
 */
public class SwitchButton extends ToggleButton {

	public enum ButtonType {
		TYPY_ON, TYPY_OFF
	}

	private CompoundButton.OnCheckedChangeListener mCheckedListener;

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
		mCheckedListener = listener;
		super.setOnCheckedChangeListener(listener);
	}

	public void setButtonType(ButtonType type) {
		// Detaching first keeps setChecked from reaching the listener. mCheckedListener is what
		// gets reattached, so it must stay in step through the override above.
		super.setOnCheckedChangeListener(null);
		setChecked(type == ButtonType.TYPY_ON);
		super.setOnCheckedChangeListener(mCheckedListener);
	}

	public boolean isOn() {
		return isChecked();
	}
}
