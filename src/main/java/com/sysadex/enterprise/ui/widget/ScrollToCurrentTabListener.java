/*
 * Runs once after the tab strip's first layout: it unregisters itself, copies the pager's current
 * page into the strip and scrolls the strip to that tab with zero offset.
 */
package com.sysadex.enterprise.ui.widget;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

class ScrollToCurrentTabListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PagerSlidingTabStrip strip;

    ScrollToCurrentTabListener(PagerSlidingTabStrip pagerSlidingTabStrip) {
        strip = pagerSlidingTabStrip;
    }

    @Override
    @SuppressLint("NewApi")
    public void onGlobalLayout() {
        // The removal method was renamed in Jelly Bean, and older systems only have the old name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            strip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        strip.currentPosition = strip.pager.getCurrentItem();
        strip.scrollToTab(strip.currentPosition, 0);
    }
}
