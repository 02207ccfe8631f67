package com.dornemex.account.login;

import com.dornemex.a.login.LoginHelper;
import com.dornemex.app.api.LoginResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;

/**
 * 登录结果回调，见 {@link LoginHelper.LoginCallback}。
 */
public class LoginRequest {

    /**
     * onLoginSuccess(LoginResponse) is asked whether to go on after a successful login, onResponse(ApiResponse)
     * gets a failed response; both return true by default.
     */
    public static abstract class Callback extends LoginHelper.LoginCallback {

        public boolean onLoginSuccess(LoginResponse loginResponse) {
            return true;
        }

        public boolean onResponse(ApiResponse response) {
            return true;
        }

        /**
         * Whether a progress dialog is shown while logging in.
         */
        public boolean showProgress() {
            return true;
        }

        @Override
        public boolean isSilent() {
            return !showProgress();
        }

        @Override
        public boolean shouldProceed(LoginResponse loginResponse) {
            return onLoginSuccess(loginResponse);
        }

        @Override
        public boolean shouldHandleError(ApiResponse errorResponse) {
            return onResponse(errorResponse);
        }
    }
}
