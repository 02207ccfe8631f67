/*
 * Holds the app's storage paths and a few settings. A static initializer builds each cache path
 * under the configured cache directory, creates most of those directories, and takes msgRootDir
 * from a private app directory; per-user database and file paths are built on each call from the
 * current user's openId and id. tabState and enabled live only in memory, while the home tab,
 * search summary and permission flag go through the preferences-backed settings object and the
 * manual flag through ShellPreferences.
 */
package com.dornemex.eas.eclite.common;

import android.content.Context;

import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.ui.utils.PushConstants;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

import java.io.File;

public class AppConfig {

    public static final int SIZE_SMALL = 10;
    public static final int SIZE_MEDIUM = 30;
    public static final int SIZE_LARGE = 50;


    public static final String API_BASE_URL = "https://cloud.vendor.example/api/";
    public static final String API_TOKEN_BY_XT = "thirdpart/getTokenByXT";
    public static final String API_GET_FILE_LIST = "kdrive/getList";
    public static final String API_COLLECT_FILE = "kdrive/collectFile";
    public static final String API_SHARE_LINK_FILE = "kdrive/getShareLinkFile";
    public static final String API_VALIDATE_TOKEN = "auth/validateToken";//校验用户登录
    public static final String API_CHECK_FILE = "kdrive/checkFile";//校验用户是否有权限
    public static final String API_DEL_FILE = "kdrive/delFile";//删除文件


    public static String rootDir;
    public static String cacheDir;
    public static String voiceDir;
    public static String msgDir;
    public static String imageDir;
    public static String downFileDir;
    public static String headersDir;


    public static String msgRootDir;

    /** 文件、图片缓存等目录，都在rootDir下 */
    public static final String IMAGE = "image";
    public static String cachePath;
    public static String cacheDirPath;
    public static String fileDir;
    public static String thumbnailDir;
    public static String imageCacheDir;
    public static String fileCacheDir;
    public static String mediaCacheDir;
    public static String userFileRoot;
    /** 拍照等图片保存的目录，同imageDir */
    public static String IMAGE_DIR;

    static {
        // The app context from ToastUtils2 must be ready when this class first loads; getDir
        // creates the directory if it is absent.
        msgRootDir = ToastUtils2.getAppContext().getDir("yzjMsg", Context.MODE_PRIVATE).getPath() + File.separator;

        rootDir = com.dornemex.config.prefs.AppConfig.getInstance().getCacheDir() + File.separator;
        voiceDir = rootDir + "voice";
        msgDir = rootDir + "msg";
        imageDir = rootDir + "image";
        IMAGE_DIR = imageDir;
        downFileDir = rootDir + "downfile";
        headersDir = rootDir + "headers";
        cachePath = rootDir + "cache";
        cacheDirPath = cachePath + File.separator;
        fileDir = rootDir + "file";
        thumbnailDir = rootDir + "thumbnail";
        imageCacheDir = cacheDirPath + IMAGE;
        fileCacheDir = cacheDirPath + "file";
        mediaCacheDir = cacheDirPath + "media";
        userFileRoot = rootDir + "userfile";
        // Only these five plus msgDir and imageDir are created here; voiceDir, downFileDir,
        // headersDir and userFileRoot stay plain paths, and cachePath exists only because mkdirs
        // creates it as a parent.
        for (String dir : new String[] { fileDir, thumbnailDir, imageCacheDir, fileCacheDir, mediaCacheDir }) {
            File d = new File(dir);
            if (!d.exists()) {
                d.mkdirs();
            }
        }

        // 消息目录
        File msgdir = new File(msgDir);
        if (!msgdir.exists()) {
            msgdir.mkdirs();
        }
        // 图片目录
        File imgdir = new File(imageDir);
        if (!imgdir.exists()) {
            imgdir.mkdirs();
        }


    }

    /**
     * In-memory only, so both return to their defaults when the process restarts.
     */
    private static int tabState = 0;
    private static boolean enabled = true;

    /**
     * Static initializers run in textual order, so this field is still null inside the static
     * block above, which fetches the singleton directly.
     */
    static com.dornemex.config.prefs.AppConfig settings = com.dornemex.config.prefs.AppConfig
            .getInstance();

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isFeatureEnabled() {
        // Always true, whatever setEnabled was given.
        return true;
    }

    public static void setHasOrgPermission(boolean hasPermission) {
        settings.putExtra("dynamic_hasOrgPermission", hasPermission);
    }

    public static void setTabState(int pos) {
        AppConfig.tabState = pos;
    }

    public static int getTabState() {
        return tabState;
    }

    public static void setHomeShowTab(int pos) {
        settings.putExtra("dynamic_home_show_tab", pos);
    }

    public static int getHomeShowTab() {
        return settings.getIntExtra("dynamic_home_show_tab");
    }

    public static void setSearchSummary(String search) {
        settings.putExtra("dynamic_searchSummary", search);
    }

    public static String getSearchSummary() {
        return settings.getStringExtra("dynamic_searchSummary");
    }

    public static void setManualShown(boolean shown) {
        ShellPreferences.getInstance().putBoolean2("manualShown", shown);
    }

    public static boolean isManualShown() {
        return ShellPreferences.getInstance().getBooleanDefaultFalse("manualShown");
    }

    /**
     * 获得头像缓存目录
     */
    public static String getHeadersDir() {
        // Rebuilt from the settings cache directory on each call and ends with a separator, unlike
        // headersDir, which has none and is fixed at class load.
        return settings.getCacheDir() + File.separator + "headers" + File.separator;
    }

    /**
     * 获取DbDir
     */
    public static String getDbDir() {
        // Example: openId o1 and id u2 give msgRootDir + o1/u2/db/ with a trailing separator.
        return msgRootDir + CurrentUser.get().openId + File.separator + CurrentUser.get().id
                + File.separator + "db" + File.separator;
    }

    /**
     * 获取普通文件目录
     */
    public static String getUserDir() {
        return msgRootDir + CurrentUser.get().openId + File.separator;
    }

    /**
     * 缓存目录
     */
    public static String getCachePath() {
        return cachePath;
    }

    /**
     * 数据库文件名前缀：当前用户的db目录
     */
    public static String getDbPrefix() {
        return getDbDir();
    }

    /**
     * 确保db目录存在
     *
     * @return 缺少用户信息时返回false
     */
    public static boolean ensureDbDir() {
        // Returns false only when both the cached user name and the cached eid are blank, although
        // the path itself is built from CurrentUser.
        if (StrUtils.isBlankString(PushConstants.cachedUserName)
                && StrUtils.isBlankString(PushConstants.cachedEid)) {
            return false;
        }
        File dbdir = new File(AppConfig.getDbDir());
        if (!dbdir.exists())
            dbdir.mkdirs();
        return true;
    }


}
