/*
 * Static helpers that scroll a ListView to a row, first smoothly and then by a delayed hard
 * selection that lands on the row whatever the animation did.
 */
package com.melvenix.android.ui.adapter;

import android.os.Build;
import android.widget.ListView;

/**
 * List滚动工具类.
 */
public class ListScrollUtils {

    public static final int SCROLL_DELAY_MS = 200;

    private ListScrollUtils() {
    }

    public static void scrollToTop(ListView listView) {
        scrollToPositionDelayed(listView, 0);
    }

    /**
     * A null list is ignored. On API 11 and above this leaves two runnables due after 200 ms: a
     * top-aligned selection from scrollToPositionFromTop, then a plain setSelection.
     */
    public static void scrollToPositionDelayed(ListView listView, int position) {
        if (listView != null) {
            scrollToPositionSmooth(listView, position);
            listView.postDelayed(new ScrollToPositionRunnable(listView, position), SCROLL_DELAY_MS);
        }
    }

    public static void scrollToPositionSmooth(ListView listView, int position) {
        scrollToPositionFromTop(listView, position);
    }

    public static void selectPosition(ListView listView, int position) {
        listView.setSelection(position);
    }

    public static void scrollToPositionFromTop(ListView listView, int position) {
        // GINGERBREAD_MR1 is API 10, so smooth scrolling is used on API 11 and above; older
        // versions jump straight to the row.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            listView.smoothScrollToPositionFromTop(position, 0);
            listView.postDelayed(new ScrollFromTopRunnable(listView, position), SCROLL_DELAY_MS);
        } else {
            listView.setSelectionFromTop(position, 0);
        }
    }

}
