package com.dornemex.account.login;

import android.app.Activity;

import com.dornemex.a.login.LoginHelper;
import com.dornemex.eas.eclite.support.net.RequestHandle;

/**
 * 用保存的账号密码登录，返回可取消的请求。
 */
public class LoginManager {

    public static RequestHandle login(Activity activity, LoginHelper.LoginCallback callback) {
        return LoginHelper.loginWithSavedCredentials(activity, callback);
    }
}
