/*
 * Click handler that only hides the soft keyboard for ECRegisterRealActivity; it neither finishes
 * the activity nor navigates anywhere.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.util.AppUtils;

class ECRegisterRealBackClickListener implements View.OnClickListener {
    final ECRegisterRealActivity activity;
    ECRegisterRealBackClickListener(ECRegisterRealActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        AppUtils.hideKeyboard(activity.activity);
    }
}
