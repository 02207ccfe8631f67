package com.melvenix.android.config;

import android.content.Context;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;

/**
 * 退出登录或切换账号时清除本地保存的用户数据
 */
public class LogoutHelper {

    /**
     * 清除用户配置、token 和内存中的会话，并标记为未登录
     */
    public static void clearUserData(Context context) {
        UserPrefs.clear();
        AccountSession.clear();
        AppSettings.setLogin(false);
        AppSettings.setUnreadCount(0L);
    }
}
