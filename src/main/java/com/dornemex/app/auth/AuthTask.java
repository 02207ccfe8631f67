package com.dornemex.app.auth;

import com.dornemex.a.login.LoginHelper;
import com.dornemex.app.api.LoginResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;

/**
 * 登录结果回调，见 {@link LoginHelper.LoginCallback}。
 */
public class AuthTask {

    /**
     * onLoginResult(LoginResponse) is asked whether to go on after a successful login, onResponse(ApiResponse)
     * gets a failed response; both return true by default.
     */
    public static abstract class ResultListener extends LoginHelper.LoginCallback {

        public boolean onLoginResult(LoginResponse loginResponse) {
            return true;
        }

        public boolean onResponse(ApiResponse response) {
            return true;
        }

        @Override
        public boolean shouldProceed(LoginResponse loginResponse) {
            return onLoginResult(loginResponse);
        }

        @Override
        public boolean shouldHandleError(ApiResponse errorResponse) {
            return onResponse(errorResponse);
        }
    }
}
