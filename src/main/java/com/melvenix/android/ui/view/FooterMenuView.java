package com.melvenix.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of footer menu buttons (message, colleagues, apps, me), of which one is selected.
 */
public class FooterMenuView extends LinearLayout {

    public static final int TYPE_MESSAGE = 0;
    public static final int TYPE_COLLEGE = 1;
    public static final int TYPE_APP = 2;
    public static final int TYPE_ME = 3;

    public interface OnMenuSelectedListener {
        void onMenuSelected(int index);
    }

    OnMenuSelectedListener menuListener;
    private int selectedIndex = -1;

    public FooterMenuView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public FooterMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnMenuSelectedListener(OnMenuSelectedListener listener) {
        this.menuListener = listener;
    }

    /**
     * One button per title, with the icon (a selector that shows the selected state) above its
     * text; the first one is selected.
     */
    public void setMenus(int[] titleResIds, int[] iconResIds) {
        removeAllViews();
        for (int i = 0; i < titleResIds.length; i++) {
            TextView item = new TextView(getContext());
            item.setText(titleResIds[i]);
            item.setGravity(Gravity.CENTER);
            if (iconResIds != null && i < iconResIds.length) {
                item.setCompoundDrawablesWithIntrinsicBounds(0, iconResIds[i], 0, 0);
            }
            item.setOnClickListener(new FooterMenuClickListener(this, i));
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        select(0);
    }

    /**
     * Marks the button at index as selected and the others as not.
     */
    public void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(i == index);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
