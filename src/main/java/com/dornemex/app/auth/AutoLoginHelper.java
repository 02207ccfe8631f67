package com.dornemex.app.auth;

import android.app.Activity;

import com.dornemex.a.login.LoginHelper;
import com.dornemex.eas.eclite.support.net.RequestChain;

/**
 * 用保存的账号密码重新登录，见 {@link LoginHelper#loginWithSavedCredentials}。
 */
public class AutoLoginHelper {

    public static RequestChain autoLogin(Activity activity, LoginHelper.LoginCallback callback) {
        return LoginHelper.loginWithSavedCredentials(activity, callback);
    }
}
