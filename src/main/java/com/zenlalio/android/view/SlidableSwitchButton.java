package com.zenlalio.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A switch button that tells its listener when the user switches it.
 */
public class SlidableSwitchButton extends SwitchButton {

	public interface OnSwitchListener {
		/**
		 * Called after the user switched the button; on is its new state.
		 */
		boolean onSwitchChanged(SlidableSwitchButton switchButton, boolean on);
	}

	private OnSwitchListener switchListener;

	public SlidableSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSwitchButtonListener(OnSwitchListener listener) {
		switchListener = listener;
	}

	/**
	 * A tap toggles the button, then calls the listener.
	 */
	@Override
	public void toggle() {
		super.toggle();
		if (switchListener != null) {
			switchListener.onSwitchChanged(this, isOn());
		}
	}
}
