// Stands in for the diandao indoor-map SDK (com.diandao.mbsmap), which is not in the tree.
package com.diandao.mbsmap;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with two pictures: the focus picture while selected, the unfocus picture otherwise.
 */
public class FocusableImageView extends ImageView {
	private Drawable mFocusDrawable = null;
	private Drawable mUnfocusDrawable = null;

	public FocusableImageView(Context context) {
		super(context);
	}

	public FocusableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFocusDrawable(Drawable drawable) {
		mFocusDrawable = drawable;
		if (isSelected())
			setImageDrawable(drawable);
	}

	public void setUnfocusDrawable(Drawable drawable) {
		mUnfocusDrawable = drawable;
		if (!isSelected())
			setImageDrawable(drawable);
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		setImageDrawable(selected ? mFocusDrawable : mUnfocusDrawable);
	}
}
