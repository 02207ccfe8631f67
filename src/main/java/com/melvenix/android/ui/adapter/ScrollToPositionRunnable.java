/*
 * Posted by ListScrollUtils.scrollToPositionDelayed to select its position once the smooth scroll
 * has had 200 ms.
 */
package com.melvenix.android.ui.adapter;

import android.widget.ListView;

final class ScrollToPositionRunnable implements Runnable {
    final ListView listView;
    final int position;

    ScrollToPositionRunnable(ListView listView, int position) {
        this.listView = listView;
        this.position = position;
    }

    @Override
    public void run() {
        listView.setSelection(position);
    }
}
