/*
 * Hides the soft keyboard whenever the attached view is touched.
 */
package com.melvenix.android.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.melvenix.android.util.AppUtils;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final InviteLocalContactFragment outerFragment;

    HideKeyboardTouchListener(InviteLocalContactFragment fragment) {
        super();
        this.outerFragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        AppUtils.hideKeyboard(outerFragment.mActivity);
        // Returning false leaves the event unconsumed, so the view still scrolls or clicks as
        // usual.
        return false;
    }
}
