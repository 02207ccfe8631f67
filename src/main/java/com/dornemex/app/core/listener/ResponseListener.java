package com.dornemex.app.core.listener;

import com.dornemex.a.login.LoginHelper;
import com.dornemex.app.api.LoginResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;

/**
 * 登录结果回调，见 {@link LoginHelper.LoginCallback}：onSuccess(LoginResponse) is asked whether to
 * go on after a successful login, onResponse(ApiResponse) gets a failed response, and a listener
 * that is not enabled runs without a progress dialog.
 */
public abstract class ResponseListener extends LoginHelper.LoginCallback {

    public boolean isEnabled() {
        return true;
    }

    public boolean onSuccess(LoginResponse loginResponse) {
        return true;
    }

    public boolean onResponse(ApiResponse response) {
        return true;
    }

    @Override
    public boolean isSilent() {
        return !isEnabled();
    }

    @Override
    public boolean shouldProceed(LoginResponse loginResponse) {
        return onSuccess(loginResponse);
    }

    @Override
    public boolean shouldHandleError(ApiResponse errorResponse) {
        return onResponse(errorResponse);
    }
}
