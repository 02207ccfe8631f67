/*
 * Task callback for a login preparation step. A failed ApiResponse passes its error text to
 * activity.onSendCodeFailed, and a success calls activity.onLoginPrepared, the same branching as
 * SimpleRequestCallback.
 */
package com.dornemex.eas.eclite.ui.login;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class LoginStepCallback extends TaskCallback {
    final LoginReqBaseFrameActivity activity;

    LoginStepCallback(LoginReqBaseFrameActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
    public void onResult(Object result) {
        // Precondition: the task result must be an ApiResponse, or the cast throws.
        handleLoginStepResult((ApiResponse) result);
    }

    public void handleLoginStepResult(ApiResponse response) {
        if (!response.isSuccessful()) {
            activity.onSendCodeFailed(response.getError());
        } else {
            activity.onLoginPrepared();
        }
    }
};
