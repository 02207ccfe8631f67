/*
 * Hides the soft keyboard for the XT login page on any click of the view it is attached to.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.util.AppUtils;

/**
 * 通用点击隐藏键盘监听器
 */
class XTLoginHideKeyboardListener implements View.OnClickListener {

    final XTLoginActivity activity;

    XTLoginHideKeyboardListener(XTLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(activity.activity);
    }
}
