package com.melvenix.android.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.domain.UnreadCount;
import com.melvenix.android.domain.User;
import com.melvenix.android.util.DeviceUtils;

/**
 * 当前登录会话在内存中的副本。init() 从 UserPrefs 读入用户、网络和 token；
 * 各 setter 只改内存中的值，持久化由调用方经 UserPrefs 完成。
 */
public class AccountSession {

    /**
     * 应用是否有界面处于前台
     */
    public static volatile boolean activityVisible = false;
    /**
     * 缓存的同事人数，0 表示尚未统计
     */
    public static int sessionCounter = 0;
    /**
     * 刚创建团队，邀请页面需提示
     */
    public static boolean sessionFlagTwo = false;
    /**
     * 刚创建团队（创建流程结束）
     */
    public static boolean sessionFlagThree = false;
    /**
     * 从创建团队流程进入邀请页面
     */
    public static boolean fromCreateNetwork = false;
    /**
     * 手势锁等级，解锁界面关闭时置为 200
     */
    public static int defaultLevel = 0;
    /**
     * 最近一次推送消息的时间戳
     */
    public static long lastUpdateTime = 0L;

    private static User user;
    private static String network;
    private static String token;
    private static String tokenSecret;
    private static String pendingToken;
    private static String pendingTokenSecret;
    private static String pendingNetwork;
    private static UnreadCount domain = new UnreadCount();
    /**
     * 消息未读数
     */
    private static long groupTime = 0L;
    /**
     * 会话建立的时间
     */
    private static long shareTime = 0L;
    /**
     * 主界面是否处于暂停状态
     */
    private static boolean paused = false;

    public static void init() {
        init(false);
    }

    /**
     * 从本地配置读入会话信息。startup 为 true 时（应用启动）同时重置内存计数，并恢复保存的未读数。
     */
    public static synchronized void init(boolean startup) {
        user = UserPrefs.getUser();
        network = UserPrefs.getNetwork();
        token = UserPrefs.getToken();
        tokenSecret = UserPrefs.getTokenSecret();
        shareTime = System.currentTimeMillis();
        if (startup) {
            sessionCounter = 0;
            groupTime = AppSettings.getUnreadCount();
            domain = new UnreadCount();
        }
    }

    /**
     * 登录返回后先暂存的 token、secret 和网络，在登录流程完成时一起生效
     */
    public static synchronized void applyPendingSession() {
        if (pendingToken != null) {
            token = pendingToken;
        }
        if (pendingTokenSecret != null) {
            tokenSecret = pendingTokenSecret;
        }
        if (pendingNetwork != null) {
            network = pendingNetwork;
        }
        pendingToken = null;
        pendingTokenSecret = null;
        pendingNetwork = null;
    }

    public static void setPendingToken(String value) {
        pendingToken = value;
    }

    public static void setPendingTokenSecret(String value) {
        pendingTokenSecret = value;
    }

    public static void setPendingNetwork(String value) {
        pendingNetwork = value;
    }

    public static User getUser() {
        if (user == null) {
            user = UserPrefs.getUser();
        }
        return user;
    }

    public static void setUser(User value) {
        user = value;
    }

    public static String getNetwork() {
        if (network == null) {
            network = UserPrefs.getNetwork();
        }
        return network;
    }

    public static void setNetwork(String value) {
        network = value;
    }

    public static String getToken() {
        if (token == null) {
            token = UserPrefs.getToken();
        }
        return token;
    }

    public static void setToken(String value) {
        token = value;
    }

    public static String getTokenSecret() {
        if (tokenSecret == null) {
            tokenSecret = UserPrefs.getTokenSecret();
        }
        return tokenSecret;
    }

    public static void setTokenSecret(String value) {
        tokenSecret = value;
    }

    public static UnreadCount getDomain() {
        return domain;
    }

    public static void setDomain(UnreadCount value) {
        domain = value;
    }

    public static long getGroupTime() {
        return groupTime;
    }

    public static void setGroupTime(long value) {
        groupTime = value;
    }

    public static long getShareTime() {
        return shareTime;
    }

    public static void setFlag(boolean value) {
        paused = value;
    }

    public static boolean getFlag() {
        return paused;
    }

    /**
     * 清空内存中的会话（退出登录）
     */
    public static synchronized void clear() {
        user = null;
        network = null;
        token = null;
        tokenSecret = null;
        pendingToken = null;
        pendingTokenSecret = null;
        pendingNetwork = null;
        domain = new UnreadCount();
        groupTime = 0L;
        sessionCounter = 0;
    }

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isNetworkAvailable() {
        Context context = DeviceUtils.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
