package com.zenlalio.android.controller;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A group of up to five buttons: their titles and icons, and what each click does. Titles and
 * icons come either as values or as resource ids; null means none of that kind.
 */
public abstract class ButtonGroupProcessor {

	public abstract void onFirstButtonClick(View v);

	public abstract void onSecondButtonClick(View v);

	public abstract void onThirdButtonClick(View v);

	public abstract void onFourthButtonClick(View v);

	public abstract void onFifthButtonClick(View v);

	public abstract String[] initButtonsTitleByString();

	public abstract int[] initButtonsTitleByResid();

	public abstract Drawable[] initButtonsIconDrawable();

	public abstract int[] initButtonsIconResId();
}
