package com.dornemex.auth.login;

import android.app.Activity;

import com.dornemex.eas.eclite.support.net.RequestChain;

/**
 * 账号密码登录，见 {@link com.dornemex.a.login.LoginHelper}。
 */
public class LoginHelper extends com.dornemex.a.login.LoginHelper {

    public static RequestChain login(Activity activity, LoginCallback callback, String eid, String loginName, String pwd) {
        return loginWithPassword(activity, callback, eid, loginName, pwd);
    }
}
