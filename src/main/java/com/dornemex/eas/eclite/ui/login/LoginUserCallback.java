/*
 * Task callback for a code check. If the activity is not finishing, it reads checkPassed and
 * checkCode from the CheckCodeResponse. A failed check passes the error text and finishOnError to
 * activity.onTokenResult, and a passed check hands the returned code to activity.onVerifyFailed.
 */
package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.util.AppUtils;
import com.dornemex.eas.eclite.openaccess.CheckCodeResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class LoginUserCallback extends TaskCallback {
    final LoginReqBaseFrameActivity activity;
    /**
     * Set at construction and forwarded unchanged to onTokenResult on a failed check; the passed
     * path does not read it.
     */
    final boolean finishOnError;

    LoginUserCallback(LoginReqBaseFrameActivity activity, boolean finishOnError) {
        super();
        this.activity = activity;
        this.finishOnError = finishOnError;
    }

	@Override
    public void onResult(Object result) {
        handleUserResponse((ApiResponse) result);
    }

    public void handleUserResponse(ApiResponse response) {

        // When the activity is finishing nothing happens at all, not even an error report.
        if (!AppUtils.isActivityFinishing(activity.activity)) {
            CheckCodeResponse checkCodeResponse = (CheckCodeResponse) response;
            // Whether the check passed comes from the checkPassed field, not from isSuccessful.
            boolean valid = checkCodeResponse.checkPassed;
            String token = checkCodeResponse.checkCode;
            if (!valid) {
                activity.onTokenResult(response.getError(), finishOnError);
            } else {
                activity.onVerifyFailed(token);
            }
        }
    }
};
