package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.config.RuntimeConfig;
import com.melvenix.android.domain.User;
import com.melvenix.android.exception.ExceptionUtil;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.RegisterFlowUtil;

/**
 * Ends the account login that doLogin starts once the company login has succeeded. The login is
 * no longer in progress on either outcome; a failure is shown and reported to the register flow,
 * which goes on to the home page.
 */
class LoginFlowListener implements RegisterFlowUtil.LoginListener {
    final LoginReqBaseFrameActivity activity;

    LoginFlowListener(LoginReqBaseFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(User user) {
        RuntimeConfig.loginInProgress = false;
        ProgressDialogHelper.getInstance().dismissLoading();
        RegisterFlowUtil.getInstance().onLoginResult(activity.activity, true);
    }

    @Override
    public void onError(AbsException error) {
        RuntimeConfig.loginInProgress = false;
        ProgressDialogHelper.getInstance().dismissLoading();
        ExceptionUtil.commonWeiboExceptionProcess(activity.activity, error);
        RegisterFlowUtil.getInstance().onLoginResult(activity.activity, false);
    }
}
