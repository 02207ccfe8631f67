/*
 * A ScrollView that drops its fading edge and passes every scroll-position change to one optional
 * OnScrollChangeListener after ScrollView has handled it. It also builds a GestureDetector whose
 * listener sets the shared verticalScrollAllowed flag from scroll distances, while the three touch
 * overrides simply defer to ScrollView.
 */
package com.sysadex.enterprise.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView
{
    private com.sysadex.enterprise.ui.widget.OnScrollChangeListener scrollChangeListener;

    int scrollOffsetX;
    int scrollOffsetY;
    int scrollRangeX;
    int scrollRangeY;

    private GestureDetector mGestureDetector;

    /**
     * Starts true in the constructor; the gesture listener can only turn it false, and no shown
     * code sets it back.
     */
    private boolean verticalScrollAllowed;

    public MyScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Uses the GestureDetector constructor that takes only a listener, with no Context.
        this.mGestureDetector = new GestureDetector(new ScrollGestureListener());
        this.setFadingEdgeLength(0);
        this.verticalScrollAllowed = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null)
        {
            // The listener gets the new x and y first, then the old ones, exactly as ScrollView
            // reports them.
            scrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Holds a single listener; a later call replaces it and null removes it.
     */
    public void setOnCustomScroolChangeListener(com.sysadex.enterprise.ui.widget.OnScrollChangeListener listener)
    {
        this.scrollChangeListener = listener;
    }

    // once a scroll is mostly horizontal, vertical scrolling stays disallowed
    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX
                , float distanceY)
        {
            // Example: distanceX 12 and distanceY 5 turn the flag false, and every later step
            // skips this check and keeps returning false; equal magnitudes count as vertical.
            if (verticalScrollAllowed)
            {
                if (Math.abs(distanceY) >= Math.abs(distanceX))
                {
                    verticalScrollAllowed = true;
                }
                else
                {
                    verticalScrollAllowed = false;
                }
            }

            return verticalScrollAllowed;
        }

    }
}
