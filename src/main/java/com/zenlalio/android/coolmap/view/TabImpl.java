/*
 * Holds the state of one tab managed by a TabController. The position is -1 until the controller
 * inserts the tab, and the controller alone renumbers it. The text, icon, custom view and content
 * description setters also ask the controller's bar to redraw this tab once it has a position. The
 * text size, colour, background and tag setters only store the value. Resource setters resolve
 * through the controller's context, and select hands the tab back to the controller.
 */
package com.zenlalio.android.coolmap.view;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

public class TabImpl extends Tab{
	 private Object mTag;
	 private Drawable mIcon;
	 private CharSequence mText;
	 private CharSequence contentDescription;
	 private View customView;
	 private Drawable background;
	 private TabListener tabListener;
	 private ColorStateList textColor;
	 /**
	  * The value -1 equals Tab.INVALID_POSITION. It marks a tab that is not in the bar, either not
	  * yet added or already removed.
	  */
	 private int position = -1;
	 /**
	  * A value of 0 means no size has been set.
	  */
	 private int textSize = 0;
	 /**
	  * The controller supplies the bar for redraws and the context for resource lookups.
	  */
	 final TabController tabManager;
	 
	public TabImpl(TabController tabController) {
		this.tabManager = tabController;
	}

	@Override
	public int getPosition(){
		return position;
	}
	
	public void setPosition(int position){
		this.position = position;
	}
	
	@Override
	public Drawable getIcon() {
	      return mIcon;
	}

	@Override
	public CharSequence getText() {
	    return mText;
	}
	
	@Override
	public CharSequence getContentDescription(){
		return contentDescription;
	}

	@Override
	public int getTextSize() {
	     return textSize;
	}
	
	@Override
       	public ColorStateList getTextColor() {
	     return textColor;
	}
	
	@Override
	public Drawable getBackground(){
		return background;
	}
	       	

	@Override
	public Object getTag() {
	        return mTag;
	}

	@Override
	public Tab setTag(Object obj) {
	        mTag = obj;
	        return this;
	}

	@Override
	public View getCustomView() {
	        return customView;
	}

	@Override
	public Tab setCustomView(View view) {
	        customView = view;
	        // Before the tab is added there is no bar entry to refresh, so only the field is set.
	        if (position >= 0) {
		       tabManager.tabBar.updateTab(position);
		}
	        return this;
	}

	@Override
	public Tab setTextSize(int size) {
		// This does not redraw the bar, so the value takes effect the next time the bar reads this
		// tab.
		textSize = size;
		return this;
	}
	
	@Override
	public Tab setTextColor(ColorStateList colors) {
		textColor = colors;
		return this;
	}
    
	@Override
	public Tab setBackground(Drawable drawable) {
		background = drawable;
		return this;
	}
	
	@Override
	public Tab setCustomViewResource(int layoutResId) {
		// The layout is inflated with no parent, so its root layout parameters are not resolved
		// against a container.
		return setCustomView(LayoutInflater.from(tabManager.mContext).inflate(layoutResId,
		        null));
	}

	@Override
	public Tab setIcon(Drawable icon) {
	        mIcon = icon;
	        if (position >= 0) {
		       tabManager.tabBar.updateTab(position);
		}
	        return this;
	}

	@Override
	public Tab setIconResource(int resId) {
	        return setIcon(tabManager.mContext.getResources().getDrawable(resId));
	}

	@Override
	public Tab setText(CharSequence text) {
	        mText = text;
		if (position >= 0) {
		       tabManager.tabBar.updateTab(position);
		}
	        return this;
	}

	@Override
	public Tab setTextResource(int resId) {
	        return setText(tabManager.mContext.getResources().getText(resId));
	}

	@Override
	public void select() {
	        tabManager.selectTab(this);
	}

	/**
	 * This is not part of Tab. TabController reads it to run the callbacks, and insertTab refuses
	 * a tab that returns null.
	 */
	public TabListener getTabListener() {
	        return tabListener;
	}

	@Override
	public Tab setTabListener(TabListener callback) {
	        tabListener = callback;
	        return this;
	}

	@Override
	public Tab setContentDescriptionResource(int resId) {
	       return setContentDescription(tabManager.mContext.getResources().getText(
			resId));
	}

	@Override
	public Tab setContentDescription(CharSequence contentDescription){
		this.contentDescription = contentDescription;
		if (position >= 0) {
		   tabManager.tabBar.updateTab(position);
		}
		return this;
	}
}
