/*
 * Gives touch code a single pointer API. wrap returns a MultiTouchEvent that forwards pointer
 * queries or, if that class fails verification, this single-pointer base, which reports one
 * pointer at index 0.
 */
package ru.truba.touchgallery.TouchView;

import android.view.MotionEvent;

public class MotionEventWrapper {
    protected MotionEvent event;

    protected MotionEventWrapper(MotionEvent event) {
        this.event = event;
    }

    public static MotionEventWrapper wrap(MotionEvent event) {
        MotionEventWrapper motionEventWrapper = null;
        try {
            motionEventWrapper = new MultiTouchEvent(event);
        } catch (VerifyError verifyError) {
            motionEventWrapper = new MotionEventWrapper(event);
        }
        return motionEventWrapper;

    }

    /**
     * Only index 0 exists here; any higher index, such as getX(1), throws
     * IllegalArgumentException.
     */
    private void checkPointerIndex(int index) {
        if (index > 0) {
            throw new IllegalArgumentException("Invalid pointer index for Donut/Cupcake");
        }
    }

    public int getAction() {
        return event.getAction();
    }

    public int getPointerCount() {
        return 1;
    }

    public int getPointerId(int pointer_index) {
        checkPointerIndex(pointer_index);
        return 0;
    }

    public float getX() {
        return event.getX();
    }


    public float getX(int pointer_index) {
        checkPointerIndex(pointer_index);
        return getX();
    }

    public float getY() {
        return event.getY();
    }

    public float getY(int pointer_index) {
        checkPointerIndex(pointer_index);
        return getY();
    }

}
