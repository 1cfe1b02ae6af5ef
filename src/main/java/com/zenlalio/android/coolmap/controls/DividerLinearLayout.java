/*
 * Draws LinearLayout dividers by hand in onDraw, using the intrinsic size that setDividerDrawable
 * caches. The showDividers flags decide where a divider goes: before each visible child, and after
 * the last child. Rows are used in vertical orientation and columns otherwise. Each divider is
 * placed just outside its child's margin, and dividerPadding shortens it across the layout's width
 * or height.
 */
package com.zenlalio.android.coolmap.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class DividerLinearLayout extends LinearLayout {

	private Drawable divider;

	private int dividerWidth;

	private int dividerHeight;

	public DividerLinearLayout(Context context) {
		super(context);
	}

	public DividerLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DividerLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setDividerDrawable(Drawable divider) {
		super.setDividerDrawable(divider);
		this.divider = divider;
		if (divider != null) {
			// The cached size sets the divider's thickness: its height for rows and its width for
			// columns.
			dividerWidth = divider.getIntrinsicWidth();
			dividerHeight = divider.getIntrinsicHeight();
		} else {
			dividerWidth = 0;
			dividerHeight = 0;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// super.onDraw is not called, and nothing is drawn while no divider is set.
		if (divider != null) {
			if (getOrientation() == VERTICAL) {
				drawRowDividers(canvas);
			} else {
				drawColumnDividers(canvas);
			}
		}
	}

	void drawRowDividers(Canvas canvas) {
		final int totalChildren = getChildCount();
		for (int i = 0; i < totalChildren; i++) {
			View midView = getChildAt(i);
			if (midView == null || midView.getVisibility() == GONE) {
				continue;
			}
			if (hasDividerBefore(i)) {
				int scaledToPixels = 0;

				LayoutParams rowParams = (LayoutParams) midView
						.getLayoutParams();
				// For example, a child with top 40, topMargin 4 and a divider 2 px high gets a
				// divider spanning y 34 to 36, just above its margin.
				scaledToPixels = midView.getTop() - rowParams.topMargin
						- dividerHeight;

				drawRowDivider(canvas, scaledToPixels);
			}
		}
		// When there are no children, getChildAt(-1) gives null, so the divider sits a divider
		// height above the bottom padding. Otherwise it sits below the last child's bottom margin,
		// whatever that child's visibility.
		if (hasDividerBefore(totalChildren)) {
			View child = getChildAt(totalChildren - 1);
			int bottom = 0;
			if (child == null) {
				bottom = getHeight() - getPaddingBottom() - dividerHeight;
			} else {
				LayoutParams rowParams = (LayoutParams) child.getLayoutParams();
				bottom = child.getBottom() + rowParams.bottomMargin;
			}
			drawRowDivider(canvas, bottom);
		}
	}

	void drawColumnDividers(Canvas canvas) {
		final int totalChildren = getChildCount();
		for (int i = 0; i < totalChildren; i++) {
			View midView = getChildAt(i);
			if (midView != null && midView.getVisibility() != GONE) {
				if (hasDividerBefore(i)) {
					LayoutParams columnParams = (LayoutParams) midView
							.getLayoutParams();
					int left = midView.getLeft() - columnParams.leftMargin
							- dividerWidth;
					drawColumnDivider(canvas, left);
				}
			}
		}
		if (hasDividerBefore(totalChildren)) {
			View child = getChildAt(totalChildren - 1);
			int right = 0;
			if (child == null) {
				right = getWidth() - getPaddingRight() - dividerWidth;
			} else {
				LayoutParams columnParams = (LayoutParams) child
						.getLayoutParams();
				right = child.getRight() + columnParams.rightMargin;
			}
			drawColumnDivider(canvas, right);
		}
	}

	void drawRowDivider(Canvas canvas, int top) {
		// A row divider spans the width inside the padding, shortened by dividerPadding at both
		// ends.
		divider.setBounds(getPaddingLeft() + getDividerPadding(), top,
				getWidth() - getPaddingRight() - getDividerPadding(), top
						+ dividerHeight);
		divider.draw(canvas);
	}

	void drawColumnDivider(Canvas canvas, int left) {
		// A column divider spans the height inside the padding, shortened by dividerPadding at
		// both ends.
		divider.setBounds(left, getPaddingTop() + getDividerPadding(), left
				+ dividerWidth, getHeight() - getPaddingBottom()
				- getDividerPadding());
		divider.draw(canvas);
	}

	/**
	 * The middle case needs an earlier child that is not GONE. With children [GONE, A], index 1
	 * looks back to index 0, finds it gone and returns false, so no divider is drawn before A.
	 * When childIndex equals the child count, including zero, the beginning or end flag decides
	 * instead.
	 */
	private boolean hasDividerBefore(int childIndex) {
		final int showDividers = getShowDividers();
		if (childIndex == 0) {
			return (showDividers & SHOW_DIVIDER_BEGINNING) != 0;
		} else if (childIndex == getChildCount()) {
			return (showDividers & SHOW_DIVIDER_END) != 0;
		} else if ((showDividers & SHOW_DIVIDER_MIDDLE) != 0) {
			for (int i = childIndex - 1; i >= 0; i--) {
				if (getChildAt(i).getVisibility() != GONE) {
					return true;
				}
			}
		}
		return false;
	}

}
