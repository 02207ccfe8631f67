/*
 * Routes each touch on the view to the HorizontalListView's gesture detector; a true result from
 * the detector marks the event consumed, so the view's own onTouchEvent is skipped.
 */
package com.melvenix.android.ui.view;

import android.view.MotionEvent;
import android.view.View;

class HorizontalListViewTouchListener implements View.OnTouchListener {

    final HorizontalListView listView;

    HorizontalListViewTouchListener(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return listView.mGestureDetector.onTouchEvent(event);
    }
}
