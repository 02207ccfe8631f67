/*
 * Touch listener that writes the down and move coordinates into the activity's signCount fields.
 * It closes opened adapter items once the finger has moved far enough vertically. It always
 * returns false, so the events are not consumed and the view keeps its own touch handling.
 */
package com.melvenix.android.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class SwipeTouchListener implements View.OnTouchListener {
    final MobileCheckInActivity activity;

    SwipeTouchListener(MobileCheckInActivity mobileCheckInActivity) {
        this.activity = mobileCheckInActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // ACTION_DOWN records the start point.
            case MotionEvent.ACTION_DOWN:
                // Coordinates are truncated to int: A and C hold the down point, and B and D hold
                // the latest move point.
                this.activity.signCountA = (int) event.getX();
                this.activity.signCountC = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move updates B and D; for example, with a down at y 200, a move to y 350
                // gives a distance of 150 and closes items, while y 260 gives 60 and does not.
                this.activity.signCountB = (int) event.getX();
                this.activity.signCountD = (int) event.getY();
                // A vertical move of more than 100px closes any opened items.
                if (Math.abs(this.activity.signCountC - this.activity.signCountD) > 100 && this.activity.checkInAdapter != null) {
                    this.activity.checkInAdapter.closeOpenedItems();
                    break;
                }
        }
        return false;
    }
}
