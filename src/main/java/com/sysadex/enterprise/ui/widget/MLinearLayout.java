/*
 * A LinearLayout that, while the flag is set through setIsInterceptTouch, claims every touch at
 * the intercept stage so its children get none; with the flag false, the default, LinearLayout's
 * normal interception applies.
 */
package com.sysadex.enterprise.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * @Description:可按需拦截子控件的触摸事件
 */
public class MLinearLayout extends LinearLayout
{
    private boolean isInterceptTouch;

    public MLinearLayout(Context context)
    {
        super(context);
    }

    public MLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Returning true sends the rest of the gesture to this layout's own onTouchEvent and gives
        // children ACTION_CANCEL.
        return isInterceptTouch ? true : super.onInterceptTouchEvent(ev);
    }

    public void setIsInterceptTouch(boolean isInterceptTouch)
    {
        this.isInterceptTouch = isInterceptTouch;
    }
}
