/*
 * Wraps a requestLayout call on a HorizontalListView in a Runnable, so the request can be queued
 * and run later.
 */
package com.melvenix.android.ui.view;

class HorizontalListViewLayoutRunnable implements Runnable {

    final HorizontalListView listView;

    HorizontalListViewLayoutRunnable(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }
}
