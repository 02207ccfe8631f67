/*
 * Turns a short tap on the GIF view into a delayed exit. A down records the point, any later event
 * that has moved more than 20 pixels cancels the tap, and an up posts the owner's exit task. The
 * tap state lives in the owner's clickPending, downX and downY fields.
 */
package ru.truba.touchgallery.TouchView;

import android.view.MotionEvent;
import android.view.View;

class DismissTouchListener implements View.OnTouchListener {
    final KDUrlTouchImageView owner;

    DismissTouchListener(final KDUrlTouchImageView v) {
        owner = v;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int eventaction = event.getAction() & MotionEvent.ACTION_MASK;

        switch (eventaction) {
            case MotionEvent.ACTION_DOWN:
                owner.clickPending = true;
                owner.downX = x;
                owner.downY = y;
                // Returning true on down keeps the later events of the gesture coming to this
                // listener.
                return true;

            case MotionEvent.ACTION_UP:
                if (owner.clickPending && owner.exitTask != null) {
                    // 触发退出
                    owner.removeCallbacks(owner.exitTask);
                    // Removing first means that quick repeated ups leave at most one exit queued.
                    owner.postDelayed(owner.exitTask, 100);
                }

                owner.clickPending = true;

                break;
            default:
                // Example: a down at (100,100) followed by a move to (125,105) gives 25 > 20, so
                // the following up will not exit.
                if (!(Math.abs(x - owner.downX) <= 20 && Math.abs(y - owner.downY) <= 20)) {


                    owner.clickPending = false;
                }
                break;
        }
        return false;

    }
}
