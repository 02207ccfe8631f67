/*
 * A ViewPager subclass that adds no behavior; the one-argument constructor passes null attributes
 * so both constructors reach the same ViewPager constructor.
 */
package com.sysadex.enterprise.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class CustomViewPager extends ViewPager
{

    public CustomViewPager(Context context)
    {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

}
