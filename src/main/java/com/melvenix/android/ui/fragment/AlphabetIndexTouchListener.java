/*
 * Turns touches on the fragment's alphabet index bar into one of 28 section entries. It scrolls
 * the contact list to that section and shows a letter toast while the finger stays down.
 */
package com.melvenix.android.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.melvenix.android.util.AppUtils;
import com.sysadex.enterprise.R;

class AlphabetIndexTouchListener implements View.OnTouchListener {
    final InviteLocalContactFragment outerFragment;

    AlphabetIndexTouchListener(InviteLocalContactFragment fragment) {
        super();
        this.outerFragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The Y offset divided by the bar height gives a 0..1 fraction, and dividing by 1/28
        // scales it to a slot; e.g. height 560 and y 100 give 5.0, so index 5, which is 'D'.
        float height = outerFragment.alphabetView.getHeight();
        // the index bar holds 28 entries
        int index = (int) (event.getY() / height / (1.0f / 28));
        // Dragging above or below the bar yields indexes outside 0..27; clamping keeps charAt in
        // range.
        if (index < 0) {
            index = 0;
        } else if (index > 27) {
            index = 27;
        }
        char c = "荐#ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(index);
        String letter = String.valueOf(c);
        int position = outerFragment.getSectionPosition(letter);
        switch (event.getAction()) {
            // With no break, a down event also runs the move branch, so the first touch already
            // scrolls the list.
            case MotionEvent.ACTION_DOWN:
                outerFragment.alphabetView
                        .setImageResource(R.drawable.a_z_jian_click);
                AppUtils.hideKeyboard(outerFragment.mActivity);
            case MotionEvent.ACTION_MOVE:
                outerFragment.contactListView.setSelection(position);
                outerFragment.setAlphabetToast(position, letter);
                break;
            // Up, cancel and every other action restore the normal bar image and hide the toast.
            default:

                outerFragment.alphabetView
                        .setImageResource(R.drawable.a_z_jian);
                outerFragment.alphabetToast.setVisibility(View.GONE);

        }
        return true;
    }
}
