/*
 * Dialog button handler that sends the user to ECRegisterRealActivity with a slide-from-right
 * transition and reports the register type "手机登录" (phone login) to analytics.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.EventReporter;
import com.sysadex.enterprise.R;

class RegisterRedirectListener implements BaseDialog.ButtonClickListener {
    final LoginReqBaseFrameActivity activity;

    RegisterRedirectListener(LoginReqBaseFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View v) {
        Intent intent = new Intent(activity.activity, ECRegisterRealActivity.class);
        activity.startActivity(intent);
        // Must follow startActivity so that the transition applies to this launch.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        EventReporter.reportRegisterType(activity.activity, "手机登录");
    }
}
