package com.melvenix.android.config;

import android.content.Context;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;

/**
 * 登录状态
 */
public class SessionManager {

    /**
     * 登录失效时清除 token 和登录标记，保留登录账号以便重新登录
     */
    public static void clearLogin(Context context) {
        UserPrefs.saveToken("", "");
        AccountSession.setToken("");
        AccountSession.setTokenSecret("");
        AppSettings.setLogin(false);
    }
}
