/*
 * Passes each touch on a footer menu row to the adapter's gesture detector, read at touch time,
 * whose result decides whether the touch is consumed.
 */
package com.melvenix.android.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

class DragTouchListener implements View.OnTouchListener {
    final FooterMenuAdapter adapter;
    DragTouchListener(FooterMenuAdapter adapter) {
        this.adapter = adapter;
    }
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return adapter.touchHandler.onTouchEvent(motionEvent);
    }
}
