/*
 * One tab in a ScrollingTabContainerView. It is built from a Tab and shows either the tab's custom
 * view or an icon and text. update() brings the child views in line with the Tab, creating the
 * icon and text views only when first needed and hiding them when unused. onMeasure keeps the
 * tab's width within the container's mMaxTabWidth.
 */
package com.zenlalio.android.coolmap.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlalio.android.coolmap.R;

class TabView extends LinearLayout{

	final ScrollingTabContainerView tabContainer;
	
	private Tab tabInfo;
	
	private TextView mTextView;
	
	private ImageView iconView;
	
	private View customView;
	
	public TabView(ScrollingTabContainerView container, Context context, Tab tabInfo) {
		super(context, null);
		this.tabContainer = container;
		this.setGravity(Gravity.CENTER);
		// The minimum width is a quarter of the screen width. For example, a 1080-pixel screen
		// gives 270.
		this.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels / 4);
        this.tabInfo = tabInfo;
        // A background drawable from the Tab takes priority over the default tab-bar background.
        Drawable drawable = tabInfo.getBackground();
        if(drawable == null)
        	setBackgroundDrawable(context.getResources().getDrawable(R.drawable.common_tabbar));
        else
        	setBackgroundDrawable(drawable);
        update();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Re-measure if we went beyond our maximum size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A cap of -1 or 0 skips this step. With a cap of 400 and a natural width of 520, the
        // second measure forces exactly 400.
        if (tabContainer.mMaxTabWidth > 0 && getMeasuredWidth() > tabContainer.mMaxTabWidth) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(tabContainer.mMaxTabWidth,
                    MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }
	
	/**
	 * Can be called again after the Tab changes, through updateTab. It is safe to repeat because
	 * existing views are reused, not added again.
	 */
	public void update() {
        final Tab tab = tabInfo;
        final View custom = tab.getCustomView();
        if (custom != null) {
            // A different custom view replaces the old one. The same instance is not added twice.
            if (custom != customView) {
                if (customView != null) {
                    removeView(customView);
                }
                addView(custom);
            }
            customView = custom;
            // The icon and text views are kept but hidden, so switching back to icon and text
            // reuses them.
            if (mTextView != null) {
                mTextView.setVisibility(GONE);
            }
            if (iconView != null) {
                iconView.setVisibility(GONE);
                iconView.setImageDrawable(null);
            }
        } else {
            if (customView != null) {
                removeView(customView);
                customView = null;
            }
            final Drawable icon = tab.getIcon();
            final CharSequence text = tab.getText();
            if (icon != null) {
                if (iconView == null) {
                    ImageView iconView = new ImageView(getContext());
                    LayoutParams lp = new LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    iconView.setLayoutParams(lp);
                    // Inserted at index 0 so the icon sits before the text even if the text view
                    // was created first.
                    addView(iconView, 0);
                    this.iconView = iconView;
                }
                iconView.setImageDrawable(icon);
                iconView.setVisibility(VISIBLE);
            } else if (iconView != null) {
                iconView.setVisibility(GONE);
                iconView.setImageDrawable(null);
            }

            if (text != null) {
                if (mTextView == null) {
                    TextView textView = new TextView(getContext());
                    // Size, color, caps and ellipsizing are applied only when the view is first
                    // created. Later updates change only the text and its visibility.
                    textView.setAllCaps(true);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setMaxLines(2);
                    int tabTextSize = tab.getTextSize();
                    // A text size of 0 from the Tab means none was given, so the default dimension
                    // is used instead.
                    if(tabTextSize == 0)
                    	textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
                    			this.getResources().getDimensionPixelSize(R.dimen.BASIC_FONT_SIZE_FIXED_F));
                    else
                    	textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                    final ColorStateList colorStateList = tab.getTextColor();
                    if(colorStateList == null)
                    	textView.setTextColor(getContext().getResources().getColorStateList(R.color.tab_button_text_color));
                    else
                    	textView.setTextColor(colorStateList);
                    textView.setGravity(Gravity.CENTER);
                    LayoutParams lp = new LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER;
                    textView.setLayoutParams(lp);
                    addView(textView);
                    mTextView = textView;
                }
                mTextView.setText(text);
                mTextView.setVisibility(VISIBLE);
            } else if (mTextView != null) {
                mTextView.setVisibility(GONE);
                mTextView.setText(null);
            }

            // The content description goes on the icon only, even when the icon is hidden.
            if (iconView != null) {
                iconView.setContentDescription(tab.getContentDescription());
            }
        }
    }
	
	/**
     * @return The tabInfo associated with this tab view.
     */
    public Tab getTabInfo() {
        return tabInfo;
    }
}
