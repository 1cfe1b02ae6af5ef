package com.zenlalio.android.coolmap.popup;

import android.graphics.drawable.Drawable;

/**
 * One action of a QuickAction popup: its title, icon, background and text.
 */
public class ActionItem {
    private String title;
    private Drawable icon;
    private Drawable background;
    private String text;

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Drawable getBackground() {
        return background;
    }

    public String getText() {
        return text;
    }
}
