/*
 * Toggles password visibility: each click flips the activity's passwordVisible flag, then passes
 * the new value to setPasswordVisible so the flag and the field stay in step.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

class ECRegisterCheckToggleListener implements View.OnClickListener {
    final ECRegisterRealActivity activity;

    ECRegisterCheckToggleListener(ECRegisterRealActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        activity.passwordVisible = !activity.passwordVisible;
        activity.setPasswordVisible(activity.passwordVisible);
    }
}
