/*
 * Dialog button handler for the forgotten-phone path. It sets extra_phone_forget in the activity's
 * shared extras, starts LoginEmailForgetActivity with that bundle, then blanks extra_phone_no and
 * sets the slide-in-from-right transition.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.ActivityNavigator;
import com.sysadex.enterprise.R;

class ForgetPhoneDialogListener implements BaseDialog.ButtonClickListener {
    final LoginReqBaseFrameActivity activity;

    ForgetPhoneDialogListener(LoginReqBaseFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View v) {
        activity.extras.putBoolean("extra_phone_forget", true);
        ActivityNavigator.startActivityWithBundle(activity.activity,
                LoginEmailForgetActivity.class, activity.extras);
        // This runs after the launch call, so later uses of the shared extras carry an empty phone
        // number.
        activity.extras.putString("extra_phone_no", "");
        // overridePendingTransition applies to the activity just started, so it has to follow the
        // start call.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

}
