/*
 * Hides the soft keyboard for the password screen when run; being a Runnable, the call can be
 * posted to a handler or view.
 */
package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.util.AppUtils;

/**
 * 延迟隐藏键盘Runnable
 */
class HideKeyboardRunnable implements Runnable {

    final ECEditPwdActivity activity;

    HideKeyboardRunnable(ECEditPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppUtils.hideKeyboard(activity.activity);
    }
}
