/*
 * On each finger-down, records in the fragment's loading field whether the message list is at its
 * bottom, then lets the view handle the event.
 */
package com.melvenix.android.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class DiscussTouchListener
        implements View.OnTouchListener {

    final DiscussTaskFragment discussFragment;

    DiscussTouchListener(DiscussTaskFragment fragment) {
        discussFragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN updates the field, so it holds the position from when the gesture
        // started.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            discussFragment.loading = discussFragment.messageList.isAtBottom();
        }
        return v.onTouchEvent(event);
    }
}
