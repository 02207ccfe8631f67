/*
 * Logs an invite_register_click event, then calls submitRegister on ECRegisterRealActivity; the
 * event is reported before the submit starts, whatever the submit's outcome.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.util.EventReporter;

class ECRegisterRealNextClickListener implements View.OnClickListener {
    final ECRegisterRealActivity activity;
    ECRegisterRealNextClickListener(ECRegisterRealActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        EventReporter.reportEvent(activity.activity, "invite_register_click");
        activity.submitRegister();
    }
}
