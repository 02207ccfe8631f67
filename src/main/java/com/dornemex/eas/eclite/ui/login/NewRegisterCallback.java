/*
 * Task callback for a new registration request. A failure passes the error text to
 * activity.onActivateFailed. A success logs the "new_reg_ok" event and then calls
 * activity.requestLogin to continue into login.
 */
package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.util.EventReporter;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class NewRegisterCallback extends TaskCallback {
    final LoginReqBaseFrameActivity activity;

    NewRegisterCallback(LoginReqBaseFrameActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
    public void onResult(Object result) {
        handleRegisterResult((ApiResponse) result);
    }

    public void handleRegisterResult(ApiResponse response) {
        if (!response.isSuccessful()) {
            activity.onActivateFailed(response.getError());
        } else {
            // The event is logged before requestLogin, so it is recorded even if the login that
            // follows fails.
            EventReporter.reportEvent(activity.activity,"new_reg_ok");
            activity.requestLogin();
        }
    }
};
