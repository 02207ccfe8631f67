package com.melvenix.android.config;

/**
 * 运行时状态
 */
public class RuntimeConfig {

    /**
     * 登录请求已发出、尚未返回
     */
    public static volatile boolean loginInProgress = false;

    /**
     * 当前会话的 token，未登录时为空
     */
    public static String getToken() {
        return AccountSession.getToken();
    }
}
