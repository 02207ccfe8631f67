/*
 * Opens LoginEmailForgetActivity in phone-forget mode from ECRegisterActivity, passing the
 * activity's shared extras bundle and sliding the new screen in from the right.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;
import com.sysadex.enterprise.R;

class ECRegisterForgetClickListener implements View.OnClickListener {
    final ECRegisterActivity activity;
    ECRegisterForgetClickListener(ECRegisterActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        // The forget flag is put in the bundle before the launch, so the started screen receives
        // it.
        activity.extras.putBoolean("extra_phone_forget", true);
        ActivityNavigator.startActivityWithBundle(activity.activity, LoginEmailForgetActivity.class, activity.extras);
        activity.extras.putString("extra_phone_no", "");
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
