/*
 * Posted by ListScrollUtils.scrollToPositionFromTop to set the list to its position, with the
 * row's top at offset 0, after the smooth scroll.
 */
package com.melvenix.android.ui.adapter;

import android.widget.ListView;

final class ScrollFromTopRunnable implements Runnable {
    final ListView listView;
    final int position;

    ScrollFromTopRunnable(ListView listView, int position) {
        this.listView = listView;
        this.position = position;
    }

    @Override
    public void run() {
        listView.setSelectionFromTop(position, 0);
    }
}
