/*
 * Reset-password button of the existing-account dialog: switches the activity's actionType to
 * forget and opens LoginEmailForgetActivity in phone-forget mode with the registering phone
 * number, sliding in from the right.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.ActivityNavigator;
import com.sysadex.enterprise.R;

class RegisterExistResetPasswordListener implements BaseDialog.ButtonClickListener {
    final RegisterTaskCallback task;

    RegisterExistResetPasswordListener(RegisterTaskCallback task) {
        this.task = task;
    }

    public void onButtonClick(final View view) {
        task.activity.actionType = "forget";
        task.activity.extras.putBoolean("extra_phone_forget", true);
        // The extras bundle is the activity's shared one, so these entries remain in it after the
        // launch.
        task.activity.extras.putString("extra_phone_no", task.activity.phoneNumber);
        ActivityNavigator.startActivityWithBundle(task.activity.activity, LoginEmailForgetActivity.class, task.activity.extras);
        task.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
