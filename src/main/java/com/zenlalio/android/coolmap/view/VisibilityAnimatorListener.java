package com.zenlalio.android.coolmap.view;

import android.animation.Animator;

/**
 * Listens to a tab bar's fade: shows the bar when the fade starts and gives it the final
 * visibility when the fade ends, unless it was cancelled.
 */
class VisibilityAnimatorListener implements Animator.AnimatorListener {

	final ScrollingTabContainerView tabBar;

	private boolean canceled;

	private int finalVisibility;

	VisibilityAnimatorListener(ScrollingTabContainerView tabBar) {
		this.tabBar = tabBar;
	}

	public VisibilityAnimatorListener withFinalVisibility(int visibility) {
		finalVisibility = visibility;
		return this;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		tabBar.setVisibility(android.view.View.VISIBLE);
		tabBar.mVisibilityAnim = animation;
		canceled = false;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (canceled) {
			return;
		}
		tabBar.mVisibilityAnim = null;
		tabBar.setVisibility(finalVisibility);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		canceled = true;
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
