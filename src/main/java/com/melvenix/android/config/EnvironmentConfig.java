package com.melvenix.android.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvenix.android.config2.AppSettings;
import com.sysadex.enterprise.config.ApiUrls;

/**
 * 服务器环境配置。正式环境的地址取自 AndroidManifest 的 meta-data open_endpoint；
 * 自定义环境（3）取自 AppSettings 中保存的私有服务器信息。
 * host 只含主机名，port 为 -1 时使用协议的默认端口；serverHost、docHost 为带端口的地址。
 */
public class EnvironmentConfig {

    public static final int ENV_ONLINE = 0;
    public static final int ENV_DEV = 1;
    public static final int ENV_DOTEST = 2;
    public static final int ENV_CUSTOM = 3;
    public static final int ENV_TEST = 4;
    public static final int ENV_QQ = 6;
    public static final int ENV_JINSHAN = 7;

    /**
     * 下载新版本时通知栏使用的通知 id
     */
    public static final int MAX_PLACEHOLDER_ID_SECONDARY = 1001;

    /**
     * 外部联系人（团队外好友）和外部群组的 id 后缀；从本地通讯录新加入的外部联系人也以它作 pinyin 标记
     */
    public static final String suffix = "_ext";

    public static String host = "";
    public static int port = -1;
    public static boolean secureMode = false;
    public static String serverHost = "";
    public static String docHost = "";
    public static String logoUrl = "";
    public static String apiKey = "";
    public static String oauthConsumerKey = "";
    public static String oauthConsumerSecret = "";
    public static String serviceName = "";
    public static String servicePhone = "";

    private static int currentType = -1;

    /**
     * 切换到指定环境，并把环境类型保存到 AppSettings
     */
    public static synchronized void applyEnvironment(Context context, int type) {
        Bundle meta = readMetaData(context);
        apiKey = metaString(meta, "AppClientID");
        oauthConsumerKey = metaString(meta, "OAuthConsumerKey");
        if (TextUtils.isEmpty(oauthConsumerKey)) {
            oauthConsumerKey = apiKey;
        }
        oauthConsumerSecret = metaString(meta, "OAuthConsumerSecret");
        serviceName = metaString(meta, "ServiceName");
        servicePhone = metaString(meta, "ServicePhone");

        if (type == ENV_CUSTOM && !TextUtils.isEmpty(AppSettings.getPrivateServerIp())) {
            host = AppSettings.getPrivateServerIp();
            port = AppSettings.getPrivateServerPort();
            secureMode = AppSettings.isPrivateServerHttps();
        } else {
            Uri endpoint = Uri.parse(metaString(meta, "open_endpoint"));
            host = endpoint.getHost() == null ? "" : endpoint.getHost();
            port = endpoint.getPort();
            secureMode = "https".equalsIgnoreCase(endpoint.getScheme());
        }
        String authority = port > 0 ? host + ":" + port : host;
        serverHost = authority;
        docHost = authority;
        String logo = metaString(meta, "LogoUrl");
        logoUrl = TextUtils.isEmpty(logo) ? (secureMode ? "https://" : "http://") + authority + ApiUrls.logoImagePath : logo;

        currentType = type;
        AppSettings.setServerType(type);
    }

    /**
     * 登录名带环境前缀（dev/、kdtest/、test/）时切换到对应环境，否则回到正式环境；
     * 已选择自定义环境时保持不变。
     */
    public static void switchEnvironmentByPath(Context context, String userName) {
        int type;
        if (userName != null && userName.startsWith("dev/")) {
            type = ENV_DEV;
        } else if (userName != null && userName.startsWith("kdtest/")) {
            type = ENV_DOTEST;
        } else if (userName != null && userName.startsWith("test/")) {
            type = ENV_TEST;
        } else if (AppSettings.getServerType() == ENV_CUSTOM) {
            type = ENV_CUSTOM;
        } else {
            type = ENV_ONLINE;
        }
        if (type != currentType || TextUtils.isEmpty(host)) {
            applyEnvironment(context, type);
        }
    }

    private static Bundle readMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static String metaString(Bundle meta, String key) {
        if (meta == null || meta.get(key) == null) {
            return "";
        }
        return String.valueOf(meta.get(key));
    }
}
