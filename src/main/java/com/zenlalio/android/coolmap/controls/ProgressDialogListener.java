package com.zenlalio.android.coolmap.controls;

/**
 * Told when the user backs out of a ProgressDialog2.
 */
public interface ProgressDialogListener {

	public void onBackClick();
}
