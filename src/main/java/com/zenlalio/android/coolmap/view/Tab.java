package com.zenlalio.android.coolmap.view;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Describes one entry in the tab bar. Setters return the tab so calls can be chained. Instances
 * come from TabController.createTab, which returns TabImpl, the only type the controller accepts.
 * Position is set by the controller and matches the tab's index in its list.
 */
public abstract class Tab {
	 /**
	  * Reported by a tab that has not been added yet and by one that has been removed.
	  */
	 public static final int INVALID_POSITION = -1;


	    /**
	    * Return the current position of this tab in the tab bar.
	    *
	    * @return Current position, or {@link #INVALID_POSITION} if this tab is
	    * not currently in the tab bar.
	    */
	    public abstract int getPosition();


	    /**
	     * Return the icon associated with this tab.
	     *
	     * @return The tab's icon
	     */
	     public abstract Drawable getIcon();

	    /**
	     * Return the text of this tab.
	     *
	     * @return The tab's text
	     */
	     public abstract CharSequence getText();


	    /**
	     * Return the text size in pixels, handy when wanting to programme the
	     * button size
	     *
	     * @return The tab's text size in pixels
	     */
	    public abstract int getTextSize();


	    /**
	    * Return the text color, handy when wanting to programme the button colour
	    *
	    * @return The tab's ColorStateList
	    */
	    public abstract ColorStateList getTextColor();


	    /**
	     * Return the background for this tab, handy when wanting to programme the
	     * button background
	     *
	     * @return The tab's Drawable
	     */
	    public abstract Drawable getBackground();


	  /**
	     * Return the content description of this tab.
	     *
	     * @return The tab's content description
	     */
	    public abstract CharSequence getContentDescription();


	   
	    /**
	     * Set a custom view to be used for this tab.
	     *
	     * @param view Custom view to be used as a tab.
	     * @return The current instance for call chaining
	     */
	     public abstract Tab setCustomView(View view);


	    /**
	     * Set a custom view to be used for this tab.
	     *
	     * @param layoutResId A layout resource to inflate and use as a custom
	     * tab view
	     * @return The current instance for call chaining
	     */
	     public abstract Tab setCustomViewResource(int layoutResId);


	    /**
	    * Return the custom view used for this tab, if set.
	    *
	    * @return The custom view set by {@link #setCustomView(View)}.
	    *
	    * @see #setCustomView(View)
	    * @see #setCustomViewResource(int)
	    */
	    public abstract View getCustomView();


	    /**
	     * Select this tab. Only valid if the tab has been added to the tab bar.
	     */
	    public abstract void select();
	    
	    
	    /**
	     * Set the icon displayed on this tab.
	     *
	     * @param icon The drawable to use as an icon
	     * @return The current instance for call chaining
	     */
	    public abstract Tab setIcon(Drawable icon);


	    /**
	     * Set the icon displayed on this tab.
	     *
	     * @param resId Resource ID referring to the drawable to use as an icon
	     * @return The current instance for call chaining
	     */
	    public abstract Tab setIconResource(int resId);


	    /**
	     * Set the text displayed on this tab.
	     *
	     * @param text The text to display
	     * @return The current instance for call chaining
	     */
	    public abstract Tab setText(CharSequence text);


	    /**
	     * Set the text displayed on this tab.
	     *
	     * @param resId A resource ID referring to the text that should be
	     * displayed
	     * @return The current instance for call chaining
	     */
	    public abstract Tab setTextResource(int resId);


	    /**
	     * Set the text size on this tab. 
	     *
	     *
	     * @param size The size of the text to display
	     * @return The current instance for call chaining
	     */
	    public abstract Tab setTextSize(int size);

	    

	     /**
	     * Set the text colour on this tab. 
	     *
	     *
	     * @param color The ColorStateList of the text to display
	     * @return The current instance for call chaining
	     */
	    public abstract Tab setTextColor(ColorStateList color);

	    /**
	     * Set the background of the tab.
	     *
	     *
	     * @param background The Drawable to set as the background
	     * @return The current instance for call chaining
	     */
	    public abstract Tab setBackground(Drawable background);


	    /**
	     * Give this Tab an arbitrary object tag.
	     */
	   public abstract Tab setTag(Object obj);

	    /**
	     * Return the object tag of this Tab.
	     *
	     * @return This Tab's tag
	     */
	    public abstract Object getTag();

	   /**
	    * A listener is required. TabController throws IllegalStateException when adding a tab
	    * without one, and calls it on select, unselect and reselect.
	    */
	   public abstract Tab setTabListener(TabListener listener);

	   /**
	    * Used by accessibility services. Setting it while the tab is in the bar refreshes that
	    * tab's view.
	    */
	   public abstract Tab setContentDescription(CharSequence
	   contentDescription);

	   /**
	    * Resolves the text through the controller's context, so that context must be set.
	    */
	   public abstract Tab setContentDescriptionResource(int resId);

}
