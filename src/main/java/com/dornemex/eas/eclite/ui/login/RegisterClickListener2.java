/*
 * Opens the registration screen from the email login page with a slide animation and reports where
 * registration started.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.util.EventReporter;
import com.sysadex.enterprise.R;

/**
 * 注册点击监听器
 */
class RegisterClickListener2 implements View.OnClickListener {

    final ECLoginActivity activity;

    RegisterClickListener2(ECLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The transition is set after startActivity so it applies to this launch. The event label
        // records email login as the entry point.
        Intent intent = new Intent(activity.activity, ECRegisterRealActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        EventReporter.reportRegisterType(activity.activity, "邮箱登录");
    }
}
