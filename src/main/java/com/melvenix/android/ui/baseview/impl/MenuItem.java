/*
 * Holds one menu entry's title, icon and extra fields, built from resource ids or from a literal
 * title. Equality compares the icon resource and either the title resource or the title text.
 */
package com.melvenix.android.ui.baseview.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class MenuItem {
    public CharSequence mTitle;
    public Drawable mDrawable;
    /**
     * type, count and key are not set by any constructor here and keep their defaults unless
     * assigned.
     */
    public int type;
    public long count = 0;
    public String key;
    public int iconRes;
    public int titleRes;
    public MenuItem() {
    }
    public MenuItem(Context context, int title) {
        mTitle = context.getString(title);
        mDrawable = null;
        this.titleRes = title;
    }
    public MenuItem(Context context, int title, Drawable icon) {
        mTitle = context.getString(title);
        mDrawable = icon;
        this.titleRes = title;
    }
    public MenuItem(Context context, int title, int icon) {
        mTitle = context.getResources().getString(title);
        mDrawable = context.getResources().getDrawable(icon);
        this.iconRes = icon;
        this.titleRes = title;
    }
    /**
     * Only this constructor leaves titleRes at 0; the other title-taking constructors record the
     * title resource.
     */
    public MenuItem(Context context, String title, int icon) {
        mTitle = title;
        mDrawable = context.getResources().getDrawable(icon);
        this.iconRes = icon;
    }

    @Override
    public boolean equals(Object o) {
        // The test needs equal iconRes plus either equal titleRes or equal title text; two
        // string-titled items with the same icon both have titleRes 0, so they are equal even with
        // different titles.
        if (o instanceof MenuItem
                && iconRes == ((MenuItem) o).iconRes
                && (titleRes == ((MenuItem) o).titleRes || (mTitle != null && mTitle.equals(((MenuItem) o).mTitle)))) {
            return true;
        }
        // When the test above fails, equality falls back to object identity.
        return super.equals(o);
    }
}
