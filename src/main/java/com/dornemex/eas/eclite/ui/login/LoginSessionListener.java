/*
 * Result listener for a RegisterFlowUtil login. Both outcomes dismiss the shared loading dialog
 * when the activity's enabled flag is set. Success then calls onPhoneCheckDone. Failure shows the
 * message through onCodeError and reports a false result back to RegisterFlowUtil.
 */
package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.domain.User;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.RegisterFlowUtil;

class LoginSessionListener implements RegisterFlowUtil.LoginCallback {
    final LoginReqBaseFrameActivity activity;

    LoginSessionListener(LoginReqBaseFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(User user) {
        if (activity.getEnabledFlag()) {
            ProgressDialogHelper.getInstance().dismissLoading();
        }

        activity.onPhoneCheckDone();
    }

    @Override
    public void onError(int errorCode, String error) {
        if (activity.getEnabledFlag()) {
            ProgressDialogHelper.getInstance().dismissLoading();
        }
        // Only the message is used; errorCode is not read.
        activity.onCodeError(error);
        RegisterFlowUtil.getInstance().onLoginResult(activity.activity, false);
    }
}
