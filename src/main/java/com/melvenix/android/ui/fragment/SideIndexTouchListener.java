package com.melvenix.android.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the alphabet bar scrolls the list to the first contact under the touched letter; the
 * "!" entry at the top goes to the start of the list.
 */
class SideIndexTouchListener implements View.OnTouchListener {

    final InviteFragment fragment;

    SideIndexTouchListener(InviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return true;
        }
        int count = fragment.alphabetIndex.length();
        int index = (int) (event.getY() / v.getHeight() * count);
        index = Math.max(0, Math.min(count - 1, index));
        int position = fragment.findPositionBySortKey(String.valueOf(fragment.alphabetIndex.charAt(index)));
        if (position == -2) {
            fragment.contactListView.setSelection(0);
        } else if (position >= 0) {
            fragment.contactListView.setSelection(position);
        }
        return true;
    }
}
