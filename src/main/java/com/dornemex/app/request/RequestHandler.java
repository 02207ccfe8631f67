package com.dornemex.app.request;

import com.dornemex.a.login.LoginHelper;
import com.dornemex.app.api.LoginResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;

/**
 * 登录结果回调，见 {@link LoginHelper.LoginCallback}。
 */
public class RequestHandler {

    /**
     * handleLoginResponse(LoginResponse) is asked whether to go on after a successful login, handleResponse(ApiResponse)
     * gets a failed response; both return true by default.
     */
    public static abstract class Callback extends LoginHelper.LoginCallback {

        public boolean handleLoginResponse(LoginResponse loginResponse) {
            return true;
        }

        public boolean handleResponse(ApiResponse response) {
            return true;
        }

        @Override
        public boolean shouldProceed(LoginResponse loginResponse) {
            return handleLoginResponse(loginResponse);
        }

        @Override
        public boolean shouldHandleError(ApiResponse errorResponse) {
            return handleResponse(errorResponse);
        }
    }
}
