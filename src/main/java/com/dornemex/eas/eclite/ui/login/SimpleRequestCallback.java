/*
 * Task callback for a request whose failure passes the error text to activity.onSendCodeFailed and
 * whose success calls activity.onLoginPrepared, the same branching as LoginStepCallback.
 */
package com.dornemex.eas.eclite.ui.login;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class SimpleRequestCallback extends TaskCallback {
    final LoginReqBaseFrameActivity activity;

    SimpleRequestCallback(LoginReqBaseFrameActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
    public void onResult(Object result) {
        // Precondition: the task result must be an ApiResponse, or the cast throws.
        handleResult((ApiResponse) result);
    }

    public void handleResult(ApiResponse response) {
        if (!response.isSuccessful()) {
            activity.onSendCodeFailed(response.getError());
        } else {
            activity.onLoginPrepared();
        }
    }
};
