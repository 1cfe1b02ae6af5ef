package com.zenlalio.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zenlalio.android.coolmap.R;

/**
 * Icons of the widget library's controls, by control index.
 */
public class ResourceUtils {

	/** Index of the search icon. */
	private static final int SEARCH = 41;

	/** Index of the back icon. */
	private static final int BACK = 2;

	/**
	 * Returns the icon for the index, or null for an index without one.
	 */
	public static Drawable getControlsDrawable(Context context, int index) {
		switch (index) {
		case SEARCH:
			return context.getResources().getDrawable(R.drawable.bar_search);
		case BACK:
			return context.getResources().getDrawable(R.drawable.ic_btn_back);
		default:
			return null;
		}
	}
}
