/*
 * Opens the email-based forgot-password screen from the login page.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;
import com.sysadex.enterprise.R;

/**
 * 忘记密码点击监听器
 */
class ForgetPasswordClickListener2 implements View.OnClickListener {

    final ECLoginActivity activity;

    ForgetPasswordClickListener2(ECLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * The flag is written into the activity's shared extras bundle, so later uses of that bundle
     * see it too. The slide animation is set right after startActivity so it applies to this
     * launch.
     */
    @Override
    public void onClick(View v) {
        activity.extras.putBoolean("extra_phone_forget", false);
        ActivityNavigator.startActivityWithBundle(activity.activity, LoginEmailForgetActivity.class, activity.extras);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
