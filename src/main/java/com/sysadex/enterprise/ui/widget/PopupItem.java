/*
 * Holds one menu entry: its title text, an optional drawable and the ids that tell entries apart.
 * Constructors resolve string and drawable resources through the given Context when they run; a
 * title resource id also becomes itemId, which the menu reports on click.
 */
package com.sysadex.enterprise.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 浮窗的项目类
 */
public class PopupItem {
    public CharSequence mTitle;
    public int iconResId;
    public int itemId;
    public long count = 0;
    public Drawable mDrawable;

    public PopupItem(Context context, int titleId) {
        mTitle = context.getString(titleId);
        mDrawable = null;
        itemId = titleId;
    }

    public PopupItem(Context context, int titleId, int drawableId) {
        mTitle = context.getResources().getString(titleId);
        mDrawable = context.getResources().getDrawable(drawableId);

        iconResId = drawableId;
        itemId = titleId;
    }

    public PopupItem(Context context, int titleId, Drawable mDrawable) {
        mTitle = context.getString(titleId);
        this.mDrawable = mDrawable;
        itemId = titleId;
    }

    public PopupItem(Context context, int titleId, String title) {
        this.itemId = titleId;
        mTitle = title;
        this.mDrawable = null;
    }

    /**
     * itemId stays 0 here, so such items report 0 when clicked.
     */
    public PopupItem(Context context, String title, int drawableId) {
        mTitle = title;
        mDrawable = context.getResources().getDrawable(drawableId);
        iconResId = drawableId;
    }

    /**
     * Items are equal when their icon ids match and either their item ids or their titles match;
     * otherwise only the same object is equal. For example, two items built from different title
     * strings with the same drawable id both have itemId 0, so they count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof PopupItem) {
            if (this.iconResId == ((PopupItem) o).iconResId) {
                if (this.itemId == ((PopupItem) o).itemId || this.mTitle != null && this.mTitle.equals(((PopupItem) o).mTitle))
                    return true;
            }
        }
        return super.equals(o);
    }
}
