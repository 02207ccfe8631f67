/*
 * Completes the company-creation login once the remote-data step confirms.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.Intent;

import com.melvenix.android.util.DeepLinkRouter;
import com.melvenix.android.util.RegisterFlowUtil;

/**
 * 登录成功监听器
 */
class LoginSuccessListener implements DeepLinkRouter.ConfirmCallback {

    final CreateCompanyFlowListener flowListener;

    LoginSuccessListener(CreateCompanyFlowListener flowListener) {
        this.flowListener = flowListener;
    }

    /**
     * Opens home, sends the login-succeeded broadcast, then finishes the activity held by the flow
     * listener, in that order. Cancel does nothing.
     */
    @Override
    public void onConfirm() {
        RegisterFlowUtil.getInstance().goToHome(flowListener.activity);
        flowListener.activity.sendBroadcast(new Intent("com.dornemex.xt.login_succeed"));
        flowListener.activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
