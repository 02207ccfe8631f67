/*
 * Hides the soft keyboard on any touch of the attached view and returns false, so the view still
 * handles the touch itself, for example by scrolling.
 */
package com.melvenix.android.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.melvenix.android.util.AppUtils;

class ExtraFriendTouchListener implements android.view.View.OnTouchListener {
    final ExtraFriednLoacalContactActivity outerActivity;

    ExtraFriendTouchListener(ExtraFriednLoacalContactActivity activity) {
        outerActivity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 隐藏输入法窗口
        AppUtils.hideKeyboard(this.outerActivity.mActivity);
        return false;
    }
}
