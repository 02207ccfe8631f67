/*
 * Opens ECRegisterActivity's phone registration screen, ECRegisterRealActivity, with a
 * right-to-left slide, then reports the phone-login registration type through EventReporter.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.util.EventReporter;
import com.sysadex.enterprise.R;

class ECRegisterPhoneClickListener implements View.OnClickListener {
    final ECRegisterActivity activity;
    ECRegisterPhoneClickListener(ECRegisterActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        Intent intent = new Intent(activity.activity, ECRegisterRealActivity.class);
        activity.startActivity(intent);
        // overridePendingTransition follows startActivity so the slide applies to this launch.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        EventReporter.reportRegisterType(activity.activity, "手机登录");
    }
}
