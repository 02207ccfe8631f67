package com.dornemex.shell.auth;

import android.app.Activity;

import com.dornemex.a.login.LoginHelper;
import com.dornemex.eas.eclite.support.net.RequestChain;

/**
 * 账号密码登录，见 {@link LoginHelper#loginWithPassword}。
 */
public class LoginClient {

    public static RequestChain login(Activity activity, LoginHelper.LoginCallback callback, String eid, String loginName, String pwd) {
        return LoginHelper.loginWithPassword(activity, callback, eid, loginName, pwd);
    }
}
