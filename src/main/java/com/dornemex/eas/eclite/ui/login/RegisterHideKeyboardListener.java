/*
 * Hides the soft keyboard for the registration screen on any click of the view it is attached to.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.util.AppUtils;

/**
 * 通用点击隐藏键盘监听器（Register）
 */
class RegisterHideKeyboardListener implements View.OnClickListener {

    final ECRegisterActivity activity;

    RegisterHideKeyboardListener(ECRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(activity.activity);
    }
}
