/*
 * Wraps a PopupWindow tied to an anchor view and shows it either as a drop-down from the anchor or
 * centered across the screen width, above or below the anchor. Subclasses hook in through
 * onCreate, which the constructor calls once, and onPrepare, which runs on every show. A content
 * view must be set before any show call. prepareShow then reapplies the background, size and touch
 * settings each time.
 */
package com.zenlalio.android.coolmap.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zenlalio.android.coolmap.R;

/**
 * Base wrapper around a PopupWindow anchored to a view.
 */

public class PopupBase {
    protected final View anchorView;

    protected final PopupWindow popupWindow;

    protected final WindowManager windowManager;

    private View contentView;

    private Drawable backgroundDrawable = null;

    public PopupBase(View anchor) {
        this.anchorView = anchor;
        this.popupWindow = new PopupWindow(anchor.getContext());
        this.windowManager = (WindowManager) anchor.getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        // onCreate runs before a subclass constructor body, so an override cannot yet see the
        // fields that body assigns.
        onCreate();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    protected void onCreate() {
    }

    protected void onPrepare() {
    }

    /**
     * Shared setup for every show path. It throws if no content view was ever set.
     */
    protected void prepareShow() {
        if (contentView == null) {
            throw new IllegalStateException(
                    "setContentView was not called with a view to display.");
        }

        onPrepare();

        // Falls back to an empty BitmapDrawable when no background was given. A background set
        // later takes effect only on the next show.
        if (backgroundDrawable == null) {
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        } else {
            popupWindow.setBackgroundDrawable(backgroundDrawable);
        }
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        // Not focusable, so key focus stays with the window underneath. Touches outside the popup
        // are still reported to it.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(contentView);
    }

    public void setBackgroundDrawable(Drawable background) {
        this.backgroundDrawable = background;
    }

    /**
     * Keeps the view for prepareShow and for the measuring in showCenteredAt, as well as giving it
     * to the window.
     */
    public void setContentView(View root) {
        this.contentView = root;
        popupWindow.setContentView(root);
    }

    public void setContentView(int layoutResID) {
        LayoutInflater inflator = (LayoutInflater) anchorView.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so layout params from the XML root are dropped.
        // showCenteredAt sets WRAP_CONTENT params itself.
        setContentView(inflator.inflate(layoutResID, null));
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    public void showDropDown() {
        showDropDownAt(0, 0);
    }

    /**
     * Always uses the left pop-down animation. The offsets shift the popup relative to the
     * anchor's bottom-left corner.
     */
    public void showDropDownAt(int xOffset, int yOffset) {
        prepareShow();

        popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Left);
        popupWindow.showAsDropDown(anchorView, xOffset, yOffset);
    }

    public void showCentered() {
        showCenteredAt(0, 0);
    }

    /**
     * Measures the content, centers it across the full display width, and places its bottom edge
     * at the anchor's top.
     */
    public void showCenteredAt(int xOffset, int yOffset) {
        prepareShow();

        popupWindow.setAnimationStyle(R.style.Animations_PopUpMenu_Center);

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1], location[0]
                + anchorView.getWidth(), location[1] + anchorView.getHeight());

        contentView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        int rootWidth = contentView.getMeasuredWidth();
        int rootHeight = contentView.getMeasuredHeight();

        int screenWidth = windowManager.getDefaultDisplay().getWidth();

        // Example: a screen width of 480 and a content width of 200 give an xPos of 140. An anchor
        // top of 300 and a content height of 120 give a yPos of 180.
        int xPos = ((screenWidth - rootWidth) / 2) + xOffset;
        int yPos = anchorRect.top - rootHeight + yOffset;

        // Not enough room above the anchor: show below it instead
        if (rootHeight > anchorRect.top) {
            // Example: content 350 high over an anchor top of 300 would run past the screen top.
            // It therefore goes below the anchor bottom, plus yOffset, with the pop-down
            // animation.
            yPos = anchorRect.bottom + yOffset;
            popupWindow
                    .setAnimationStyle(R.style.Animations_PopDownMenu_Center);
        }

        // With NO_GRAVITY, xPos and yPos are offsets from the window's top-left corner.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, xPos, yPos);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
