package com.zenlalio.android.coolmap.controls;

import android.view.View;

/**
 * Clicks on a dialog's two buttons: the first confirms, the second cancels.
 */
public abstract class DialogButtonListener {

	public abstract void onFirstButtonClick(View v);

	public abstract void onSecondButtonClick(View v);
}
