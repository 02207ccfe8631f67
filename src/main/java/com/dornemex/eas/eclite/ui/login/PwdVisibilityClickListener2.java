/*
 * Toggles password visibility on the password screen by flipping the persisted "pwd_show"
 * preference.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.dornemex.config.prefs.ShellPreferences;

/**
 * 密码可见性点击监听器
 */
class PwdVisibilityClickListener2 implements View.OnClickListener {

    final ECEditPwdActivity activity;

    PwdVisibilityClickListener2(ECEditPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The preference reads false when unset. It is flipped before togglePasswordVisibility
        // runs, so any read of it there sees the new value.
        boolean isVisible = ShellPreferences.getInstance().getBooleanDefaultFalse("pwd_show");
        ShellPreferences.getInstance().putBoolean2("pwd_show", !isVisible);
        activity.togglePasswordVisibility();
    }
}
