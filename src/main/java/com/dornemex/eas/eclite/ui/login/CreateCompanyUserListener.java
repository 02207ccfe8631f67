/*
 * Forwards the result of the registration-flow login to CreateEnterpriseActivity.
 */
package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.domain.User;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.RegisterFlowUtil;

/**
 * 注册流程用户监听器
 */
class CreateCompanyUserListener implements RegisterFlowUtil.LoginListener {

    final CreateEnterpriseActivity activity;

    CreateCompanyUserListener(CreateEnterpriseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(User user) {
        activity.notifyLoginSucceeded();
    }

    /**
     * The activity is notified just as on success. The failure then reaches RegisterFlowUtil as a
     * false login result for this activity.
     */
    @Override
    public void onError(AbsException error) {
        activity.notifyLoginSucceeded();
        RegisterFlowUtil.getInstance().onLoginResult(activity, false);
    }
}
