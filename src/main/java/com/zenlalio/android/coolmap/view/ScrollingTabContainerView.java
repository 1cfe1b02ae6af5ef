/*
 * A horizontally scrolling tab strip. Each tab is a TabView inside a DividerLinearLayout.
 * onMeasure sets a per-tab width cap that TabView.onMeasure reads. Selecting a tab posts a
 * TabScrollRunnable that scrolls the strip to center it. The pending runnable is held in
 * mTabSelector: it is replaced on each new selection, re-posted when the view is attached and
 * removed when it is detached. The strip can also fade between visibilities.
 */
package com.zenlalio.android.coolmap.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.controls.DividerLinearLayout;

class ScrollingTabContainerView extends HorizontalScrollView implements
		AdapterView.OnItemSelectedListener {

	private static final String TAG = "ScrollingTabContainerView";
	
	/**
	 * The running fade, kept so a new fade can cancel it first.
	 */
	protected Animator mVisibilityAnim;
	
	private static final int FADE_DURATION = 200;
	
	private static final TimeInterpolator fadeInterpolator = new DecelerateInterpolator();
	
	/**
	 * One listener shared by every fade. Each fade hands it the requested final visibility.
	 */
	protected final VisibilityAnimatorListener visibilityListener = new VisibilityAnimatorListener(this);
	
	private int selectedTabIndex;
	
	LinearLayout tabLayout;
	
	/**
	 * Height forced on the strip at each measure, in pixels.
	 */
	private int mContentHeight;
	
	/**
	 * Width cap for each tab, read by TabView.onMeasure. A value of -1 turns the cap off.
	 */
	int mMaxTabWidth;
	
	/**
	 * Scroll still waiting to be posted. TabScrollRunnable sets it back to null once it runs.
	 */
	Runnable mTabSelector;
	
	private TabClickListener tabClickListener;
	
	public ScrollingTabContainerView(Context context) {
		super(context);
		// The tab row is the single child of this HorizontalScrollView, wrapped to its content
		// width.
		setHorizontalScrollBarEnabled(false);
		setContentHeight(context.getResources().getDimensionPixelSize(R.dimen.coolmap_tab_bar_height));
		this.tabLayout = createTabLayout();
		addView(tabLayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	@Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // When the width is exact, fill-viewport stretches the row to at least the strip's width.
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);

        final int childCount = tabLayout.getChildCount();
        // With a width of 1000, more than two tabs get a cap of 400 each, and exactly two tabs get
        // 500. One tab, or an UNSPECIFIED width, gets no cap.
        if (childCount > 1 &&
                (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                mMaxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                mMaxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            mMaxTabWidth = -1;
        }

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mContentHeight, MeasureSpec.EXACTLY));
        final int newWidth = getMeasuredWidth();

        // A new width changes the centering math, so the selected tab is scrolled into place
        // again.
        if (lockedExpanded && oldWidth != newWidth) {
            // Recenter the tab display if we're at a new (scrollable) size.
            setTabSelected(selectedTabIndex);
        }
    }
	
	/**
	 * Marks only the tab at the given position as selected, then scrolls to it. An out-of-range
	 * position deselects every tab and scrolls nowhere.
	 */
	public void setTabSelected(int position) {
        selectedTabIndex = position;
        final int tabCount = tabLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = tabLayout.getChildAt(i);
            final boolean isSelected = i == position;
            child.setSelected(isSelected);
            if (isSelected) {
                animateToTab(position);
            }
        }
    }
	
	public void setContentHeight(int contentHeight) {
        mContentHeight = contentHeight;
        requestLayout();
    }
	
	private LinearLayout createTabLayout() {
        final DividerLinearLayout tabLayout = new DividerLinearLayout(getContext());
        tabLayout.setShowDividers(DividerLinearLayout.SHOW_DIVIDER_MIDDLE);
        tabLayout.setDividerDrawable(getContext().getResources().getDrawable(
                R.drawable.yl_tab_divider));
        // Measures every tab at the width of the widest one.
        tabLayout.setMeasureWithLargestChildEnabled(true);
        tabLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return tabLayout;
    }
	
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The tab-bar height resource may differ in the new configuration, so it is read again.
		setContentHeight(getContext().getResources().getDimensionPixelSize(R.dimen.coolmap_tab_bar_height));
		
	}
	
	public void animateToVisibility(int visibility) {
        if (mVisibilityAnim != null) {
            mVisibilityAnim.cancel();
        }
        // Either path animates alpha over 200 ms with a decelerate curve.
        if (visibility != VISIBLE) {
        	ObjectAnimator anim = ObjectAnimator.ofFloat(this, "alpha", 0.0f);
            anim.setDuration(FADE_DURATION); 
            anim.setInterpolator(fadeInterpolator);
            anim.addListener(visibilityListener.withFinalVisibility(visibility));
            anim.start();
        } else {
            // A view that isn't yet visible starts from alpha 0, so it fades in instead of jumping
            // to full alpha.
            if (getVisibility() != VISIBLE) {
                setAlpha(0.0f);
            }
            
            ObjectAnimator anim = ObjectAnimator.ofFloat(this, "alpha", 1.0f);
            anim.setDuration(FADE_DURATION); 
            anim.setInterpolator(fadeInterpolator);
            anim.addListener(visibilityListener.withFinalVisibility(visibility));
            anim.start();
        }
    }
	
	public void animateToTab(int position) {
        final View tabView = tabLayout.getChildAt(position);
        // Any earlier scroll that hasn't run yet is dropped, so only the latest selection scrolls.
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
        mTabSelector = new TabScrollRunnable(this, tabView);
        // Posting delays the scroll until after layout, when the tab's left and width are known.
        post(mTabSelector);
    }
	
	@Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runnables posted while detached may not run, so a saved scroll is posted again here.
        if (mTabSelector != null) {
            // Re-post the selector we saved
            post(mTabSelector);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
    }
    
    private TabView createTabView(Tab info) {
        final TabView tabView = new TabView(this, getContext(), info);
        tabView.setFocusable(true);

        // One click listener is created on first use and shared by every tab.
        if (tabClickListener == null) {
            tabClickListener = new TabClickListener(this);
        }
        tabView.setOnClickListener(tabClickListener);

        return tabView;
    }
    
    public void addTab(Tab tab, boolean selected) {
        final TabView tabView = createTabView(tab);
        // Zero width with weight 1 splits spare width equally between tabs. The largest-child
        // measure on the row also applies.
        tabLayout.addView(tabView, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // Only the view is flagged as selected. selectedTabIndex and the scroll position are left
        // unchanged.
        if (selected) {
            tabView.setSelected(true);
        }
    }
    
    public void addTab(Tab tab, int position, boolean setSelected) {
        final TabView tabView = createTabView(tab);
        tabLayout.addView(tabView, position, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1));
        if (setSelected) {
            tabView.setSelected(true);
        }
    }
    
    public void updateTab(int position) {
        ((TabView) tabLayout.getChildAt(position)).update();
    }

    public void removeTabAt(int position) {
        tabLayout.removeViewAt(position);
    }

    public void removeAllTabs() {
        tabLayout.removeAllViews();
    }

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		((TabView) view).getTabInfo().select();
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		
	}

}
