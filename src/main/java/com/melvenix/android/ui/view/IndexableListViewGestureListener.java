/*
 * Gesture callbacks for an IndexableListView: a fling shows the list's fastScrollOverlay, if set,
 * then returns the base class result, which is false, so the fling is not marked consumed.
 */
package com.melvenix.android.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class IndexableListViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    final IndexableListView listView;

    IndexableListViewGestureListener(IndexableListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (listView.fastScrollOverlay != null) {
            listView.fastScrollOverlay.show();
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
