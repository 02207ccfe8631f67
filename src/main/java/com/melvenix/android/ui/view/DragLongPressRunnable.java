/*
 * Starts a drag when a long press fires: it marks the owner as dragging, vibrates for 50 ms, hides
 * the pressed item view, then starts the drag at the recorded press position and coordinates.
 */
package com.melvenix.android.ui.view;

import android.view.View;

class DragLongPressRunnable implements Runnable {
    final DragGridView owner;
    
    DragLongPressRunnable(DragGridView dragGridView) {
        owner = dragGridView;
    }

    @Override
    public void run() {
        owner.isDragging = true;
        owner.vibrator.vibrate(50);
        owner.dragItemView.setVisibility(View.INVISIBLE);
        owner.startDrag(owner.pressPosition, owner.downX, owner.downY);
    }
}
