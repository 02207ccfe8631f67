/*
 * Drags the overlay card from CustomToast.init() with the finger and removes it on a horizontal
 * swipe, keeping all touch state in CustomToast's static fields. A down event records the touch
 * point inside the view. Each move repositions the window and fades it during a near-level swipe.
 * An up event resets the gesture and restores the resting alpha, unless the card was swiped away.
 */
package com.dornemex.eas.eclite.support.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

final class DragTouchListener implements View.OnTouchListener {
    final Context context;

    DragTouchListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        // Events whose raw position equals the stored touch-down values are ignored entirely.
        if (x - CustomToast.touchDownX != 0 || y - CustomToast.touchDownY != 0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE: {
                    if (!CustomToast.offsetInitialized) {
                        CustomToast.dragOffsetX = x - CustomToast.touchDownX;
                        CustomToast.dragOffsetY = y - CustomToast.touchDownY;
                        CustomToast.offsetInitialized = true;
                    }

                    // The first move of each gesture sets the swipe start, and the up event clears
                    // it again.
                    if (!CustomToast.moved) {
                        CustomToast.moveStartY = y;
                        CustomToast.moveStartX = x;
                    }

                    CustomToast.moved = true;
                    CustomToast.updatePosition(x, y, context);

                    // A mostly horizontal swipe fades the view; past 100px it is removed
                    if (CustomToast.moveStartX > 0 && Math.abs(x - CustomToast.moveStartX) <= 100 && Math.abs(y - CustomToast.moveStartY) < 10) {
                        // For example, a start x of 200, a current x of 250 and a vertical drift
                        // under 10 give a distance of 50 and an alpha of 0.5; a gesture starting
                        // at x 0 never fades.
                        CustomToast.updateAlphaAndPosition(x, y, context, Math.abs(x - CustomToast.moveStartX));
                    }

                    if (CustomToast.moveStartX > 0 && Math.abs(x - CustomToast.moveStartX) >= 100 && Math.abs(y - CustomToast.moveStartY) < 10) {
                        CustomToast.dismissed = true;
                        CustomToast.removeFromWindow();
                    }

                    break;
                }
                case MotionEvent.ACTION_DOWN: {
                    CustomToast.touchDownX = (int) event.getX();
                    CustomToast.touchDownY = (int) event.getY();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    CustomToast.touchDownX = 0;
                    CustomToast.touchDownY = 0;
                    CustomToast.moved = false;
                    if (!CustomToast.moved) {
                        CustomToast.moveStartY = 0;
                        CustomToast.moveStartX = 0;
                    }
                    // After a swipe removal the window manager and view are null, so this update
                    // has to be skipped.
                    if (!CustomToast.dismissed) {
                        CustomToast.layoutParams.alpha = 0.86F;
                        CustomToast.windowManager.updateViewLayout(CustomToast.toastView, CustomToast.layoutParams);
                    }
                    break;
                }
            }
        }
        // Consumes every event, so the card keeps receiving the whole gesture.
        return true;
    }
}
