package com.zenlalio.android.coolmap.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows one page at a time. The pages are the views its adapter shows in it (the screens add their
 * tab fragments into it); each fills the pager. Changing the current item has the adapter leave the
 * old page and show the new one. Pages are shown only while the pager is attached to a window.
 */
public class ViewPager extends ViewGroup {

	private CustomPagerAdapter adapter;

	private OnPageChangeListener pageChangeListener;

	private int currentItem;

	/** The object the adapter made for the page shown, or null. */
	private Object shownItem;

	private int shownPosition;

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(CustomPagerAdapter adapter) {
		this.adapter = adapter;
		adapter.pager = this;
		populate();
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Shows page item and tells the page change listener. smoothScroll is not used: the page
	 * changes at once.
	 */
	public void setCurrentItem(int item, boolean smoothScroll) {
		if (item == currentItem) {
			return;
		}
		currentItem = item;
		populate();
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(item);
		}
	}

	/**
	 * Drops the shown page if the adapter no longer has it, follows it if it moved, then shows the
	 * current page.
	 */
	void dataSetChanged() {
		if (shownItem != null) {
			int position = adapter.getItemPosition(shownItem);
			if (position == CustomPagerAdapter.POSITION_NONE) {
				adapter.startUpdate(this);
				adapter.destroyItem(this, shownPosition, shownItem);
				adapter.finishUpdate(this);
				shownItem = null;
			} else if (position >= 0) {
				shownPosition = position;
			}
		}
		populate();
	}

	private void populate() {
		if (adapter == null || getWindowToken() == null) {
			return;
		}
		adapter.startUpdate(this);
		if (shownItem != null && shownPosition != currentItem) {
			adapter.destroyItem(this, shownPosition, shownItem);
			shownItem = null;
		}
		if (shownItem == null) {
			shownItem = adapter.instantiateItem(this, currentItem);
			shownPosition = currentItem;
		}
		adapter.finishUpdate(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		populate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(width, height);
		measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.layout(0, 0, r - l, b - t);
			}
		}
	}
}
