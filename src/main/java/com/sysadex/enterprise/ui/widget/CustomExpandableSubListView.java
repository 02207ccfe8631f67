/*
 * A ListView whose height measure ignores the parent's height limit: the height spec is replaced
 * with AT_MOST and 0x1FFFFFFF, which is Integer.MAX_VALUE shifted right by two and so fits the
 * spec's size bits, while the width spec passes through unchanged.
 */
package com.sysadex.enterprise.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class CustomExpandableSubListView extends ListView
{
    public CustomExpandableSubListView(Context context)
    {
        super(context);
    }

    public CustomExpandableSubListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // measure at full height so all items show inside a scrolling parent
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0X1FFFFFFF, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
