/*
 * Stores app-wide and per-user settings as typed key/value pairs in one SharedPrefs store named
 * "melvenix_app", which is created on first use. Most settings come as getter/setter pairs that
 * read and write the same literal key. Each getter passes its own fallback, so a key that was
 * never written reads as that value; many "new feature" and tip flags fall back to true until
 * their setter stores false. Some keys are built at call time by appending a person id, the
 * current user's id, a contact key or a version string, which gives each such value its own entry.
 * isOnlineServer and stripTestPrefix read xmpp host strings against the stored server type.
 */
package com.melvenix.android.config2;

import com.melvenix.android.util.SharedPrefs;
import com.dornemex.eas.eclite.model.CurrentUser;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Every member is static, so all callers share one store and the same mutable DEFAULT_ fallbacks.
 */
public class AppSettings {

    /**
     * All keys used below live in this one file, so two methods that use the same literal share
     * one entry. The public key constants match the literals in the is*New getters; for example,
     * isNewFlag(APP_SIGN_NEW) and isAppSignNew() read the same value.
     */
    private static final String PREFS_NAME = "melvenix_app";

    // 应用中心是否标记为最新功能模块
    public static final String DEFAULT_APP_TASK_NEW = "is_app_task_new";
    // 应用中心是否标记为最新功能打卡
    public static final String APP_SIGN_NEW = "is_app_sign_new";
    // 应用中心是否标记为最新运动圈子
    public static final String DISCOVER_SPORT_CHANNEL_NEW = "is_discover_sport_channel_new";
    // 应用中心是否标记为最新雷达
    public static final String DISCOVER_SMART_RADAR_NEW = "is_discover_smart_radar_new";
    // 应用中心是否标记为最新功能文件
    public static final String APP_FILE_NEW = "is_app_file_new";
    // 主页侧边栏是否标志为最新功能模块
    public static final String DRAWER_CONTENT_UNLOCK_NEW = "is_drawercontent_unlock_new";
    // 设置项是否标志为最新功能模块
    public static final String SETTING_UNLOCK_NEW = "is_setting_unlock_new";
    /**
     * Plain key strings with no dedicated getter here; isNewFlag(key) and clearNewFlag(key) accept
     * any key and treat an unset one as true.
     */
    public static final String CHAT_FUNCTION_AT = "chat_function_at";
    public static final String CHAT_FUNCTION_IMPORTANT = "chat_function_important";
    public static final String CHAT_FUNCTION_VOICE = "chat_function_voice";
    public static final String APP_FUNCTION_ADD = "app_function_add";
    public static final String APP_FUNCTION_TITLE_ADD = "app_function_title_add";
    public static final String APP_SEND_FILE_EXT = "app_send_file_ext";
    // 客户端上次登录时间
    public static final String APP_LOGIN_TIME = "app_login_time";
    // 服务号数据是否改变
    private static final String SERVICE_DATA_CHANGE = "is_service_data_change";

    /**
     * Mode codes 0 to 7; getLocationModeSdk falls back to TYPE_ONE (1) when nothing is stored.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_SIX = 6;
    public static final int TYPE_SEVEN = 7;

    // 原生存储
    private static SharedPrefs prefStore;

    /**
     * Fallbacks handed to the getters below. They are non-final statics, so assigning one changes
     * what an unset key reads as for every later call.
     */
    private static boolean DEFAULT_ENABLED = true;
    // 应用第一次运行时候自动添加 快捷标签
    private static boolean DEFAULT_HAS_SHORT_CUT = false;
    // 是否是第一次启动
    private static int DEFAULT_FIRST_LAUNCH = 0;
    // 是否已登录
    private static boolean DEFAULT_LOGIN = false;
    // 是否已锁定
    private static boolean DEFAULT_APP_LOCKED = false;
    // 是否第一次签到
    private static int DEFAULT_FIRST_SIGN = 0;
    /**
     * Fallback for getSignShowDialog when nothing is stored for that person id.
     */
    private static int DEFAULT_SIGN_SHOW_DIALOG = 0;
    // 签到是否设置打卡
    private static int DEFAULT_SIGN_CHECKPOINT_DIALOG = 0;
    // 签到是否设置打卡(第二次)
    private static int DEFAULT_SIGN_CHECKPOINT_DIALOG_NEW = 0;
    // 签到是否显示wifi分享
    private static int DEFAULT_SIGN_WIFI_SHARE = 0;
    // 签到是否显示照片打卡设置
    private static int DEFAULT_SIGN_PIC_SHARE = 0;
    // 新的版本的url
    private static String DEFAULT_NEW_VERSION_URL = "";
    // 新版本的code(int)
    private static String DEFAULT_NEW_VERSION_CODE = "";
    // 新版本的名字(3.3.0...)
    private static String DEFAULT_VERSION_NAME = "0.0.0";
    // 新版本的描述
    private static String DEFAULT_NEW_VERSION_DESC = "";
    // 是否有新等级
    private static boolean DEFAULT_HAS_NEW_LEVEL = false;
    // 打开评论列表也
    private static String DEFAULT_COMMENT_URL = "";
    /**
     * Fallbacks for isCheckShortCut and isDeleteOldShortCut, so both read false until their
     * setters run.
     */
    private static boolean DEFAULT_CHECK_SHORT_CUT = false;
    private static boolean DEFAULT_DELETE_OLD_SHORT_CUT = false;
    /**
     * Fallback for getSignShowCancelDialog when no per-person value is stored.
     */
    private static int DEFAULT_SIGN_CANCEL_DIALOG = 0;
    // 定位类型
    private static int DEFAULT_LOCATION_MODE = TYPE_ONE;
    // 下载页面地址
    private static String DEFAULT_YZJ_DOWNLOAD_URL = "http://download.example/public/mobile/intro";
    /**
     * getNewFeatureSet returns this same instance whenever "newfeature" is unset, so a caller that
     * adds to the returned set changes what later calls return.
     */
    private static Set<String> DEFAULT_NEW_FEATURES = new LinkedHashSet<>();
    // 服务号数据是否改变，默认为false
    private static boolean DEFAULT_SERVICE_DATA_CHANGED = false;


    /**
     * The store is created on first use and then reused by every method of this class. All keys
     * live in the "melvenix_app" file.
     */
    private static SharedPrefs getPrefStore() {
        if (prefStore == null) {
            prefStore = new SharedPrefs(PREFS_NAME);
        }
        return prefStore;
    }

    // 未读消息数
    public static void setUnreadCount(long value) {
        // Read back by getUnreadCount under the same "msg_unreadcount" key; a key that was never
        // saved reads as 0.
        getPrefStore().saveLong("msg_unreadcount", value);
    }

    // 是否已经添加签到的快捷方式
    public static boolean isAddedSignShortCut() {
        // Reads false until setAddedSignShortCut(true) is called.
        return getPrefStore().getBoolean("is_added_sign_shortCut", false);
    }

    // 判断是否删除了旧版签到快捷方式
    public static boolean isDeleteOldShortCut() {
        return getPrefStore().getBoolean("isDelete_oldShortCut", DEFAULT_DELETE_OLD_SHORT_CUT);
    }

    // 是否已经登录
    public static boolean isLogin() {
        return getPrefStore().getBoolean("is_login", DEFAULT_LOGIN);
    }

    // 是否已锁屏
    public static boolean isAppLocked() {
        // The key is the current user's id followed by "islock", so id "u1" gives "u1islock". Each
        // user therefore has a separate flag, and the result depends on whom CurrentUser.get()
        // returns at call time.
        return getPrefStore().getBoolean(CurrentUser.get().id + "islock", DEFAULT_APP_LOCKED);
    }

    // 获取未读消息个数
    public static long getUnreadCount() {
        return getPrefStore().getLong("msg_unreadcount", 0);
    }

    // 获取所登录的用户的 user token
    public static String getUserToken() {
        // Unlike the getString calls further down, no fallback is passed; setUserToken writes this
        // same key.
        return getPrefStore().getStringOrNull("user_token");
    }

    // 获取所登录用户的 user scheme用户信息 秘钥
    public static String getSchemeTokenSecret() {
        return getPrefStore().getStringOrNull("scheme_token_secret");
    }

    public static String getSchemeParamAppId() {
        return getPrefStore().getStringOrNull("scheme_param_appid");
    }

    // 获取是否为最新功能模块
    public static boolean isDrawerContentUnlockNew() {
        // Reads true until setDrawerContentUnlockNew(false) is called. The key equals
        // DRAWER_CONTENT_UNLOCK_NEW, so isNewFlag and clearNewFlag reach it too.
        return getPrefStore().getBoolean("is_drawercontent_unlock_new", true);
    }

    // 获取应用中心是否标记为最新功能模块
    public static boolean isAppTaskNew() {
        // Same entry as DEFAULT_APP_TASK_NEW; setAppTaskNew(false) turns it off.
        return getPrefStore().getBoolean("is_app_task_new", true);
    }

    // 获取是否为最新功能模块
    public static boolean isSettingUnlockNew() {
        return getPrefStore().getBoolean("is_setting_unlock_new", true);
    }

    //公共分享引导提示
    public static boolean isNeedShowPublicShareTips() {
        // The tip flags from here down fall back to true until the matching setter stores false.
        return getPrefStore().getBoolean("IsNeedShowPublicShareTips", true);
    }

    //我的文件引导提示
    public static boolean isNeedShowMyFileTips() {
        return getPrefStore().getBoolean("IsNeedShowMyFileTips", true);
    }

    //文件预览引导提示
    public static boolean isNeedShowFilePreviewTips() {
        return getPrefStore().getBoolean("IsNeedShowFilePreviewTips", true);
    }

    //人员分享引导提示
    public static boolean isNeedShowPersonShareTips() {
        return getPrefStore().getBoolean("IsNeedShowPersonShareTips", true);
    }

    //人员采集引导提示
    public static boolean isNeedShowCollectUserTips() {
        return getPrefStore().getBoolean("IsNeedShowCollectUserTips", true);
    }

    //个人文件采集引导提示
    public static boolean isShowMyFileCollectionSuccessTips() {
        // The key literal "IsShowMyFielCollectionSuccessTips" is spelled identically in
        // setShowMyFileCollectionSuccessTips, and any rename has to change both.
        return getPrefStore().getBoolean("IsShowMyFielCollectionSuccessTips", true);
    }

    //个人文件是否采集过
    public static boolean isMyFileSaved() {
        // Unlike the tip flags above, this one falls back to false.
        return getPrefStore().getBoolean("IsMyFileSaved", false);
    }

    /************************文档分享新手引导************************/
    public static boolean isColleaguesWx() {
        // The three invite flags fall back to false, while the neighbouring point and sign flags
        // fall back to true.
        return getPrefStore().getBoolean("IsColleagesWX", false);
    }

    public static boolean isLinkInvitesWx() {
        return getPrefStore().getBoolean("IsLinkInvitesWX", false);
    }

    public static boolean isFaceInvitesWx() {
        return getPrefStore().getBoolean("IsFaceInvitesWX", false);
    }

    public static boolean isPointManagementNew() {
        // The literal "IsPointManagmentNew" matches the one in setPointManagementNew.
        return getPrefStore().getBoolean("IsPointManagmentNew", true);
    }

    public static boolean isPointWifiAutoNew() {
        return getPrefStore().getBoolean("IsPointWifiAutoNew", true);
    }

    public static boolean isSignRightBtnNew() {
        return getPrefStore().getBoolean("IsSignRightBtnNew", true);
    }

    // 获取运动圈子是否为最新功能模块
    public static boolean isDiscoverSportChannelNew() {
        return getPrefStore().getBoolean("is_discover_sport_channel_new", true);
    }

    // 获取雷达是否为最新功能模块
    public static boolean isDiscoverSmartRadarNew() {
        return getPrefStore().getBoolean("is_discover_smart_radar_new", true);
    }

    // 获取签到是否为最新功能模块
    public static boolean isAppSignNew() {
        return getPrefStore().getBoolean("is_app_sign_new", true);
    }

    // 获取文件是否为最新功能模块
    public static boolean isAppFileNew() {
        return getPrefStore().getBoolean("is_app_file_new", true);
    }

    public static boolean isFirstWorkRemind() {
        // Reads true until setIsFirstWorkRemind stores something else.
        return getPrefStore().getBoolean("IsFirstWorkRemind", true);
    }

    /**
     * 获取是否第一次提醒签到
     */
    public static int getFirstSign() {
        // Stored as an int, not a boolean: 0 when never set, and setFirstSign writes the same
        // "isFirstSign" key.
        return getPrefStore().getInt("isFirstSign", DEFAULT_FIRST_SIGN);
    }

    /**
     * 获取是否为第一次启动
     */
    public static int getFirstLaunch() {
        // Also an int that reads 0 when never set; setFirstLaunch writes the same "isFirst" key.
        return getPrefStore().getInt("isFirst", DEFAULT_FIRST_LAUNCH);
    }

    // 获取-服务器类型
    public static int getServerType() {
        // Reads 0 until setServerType is called, and isOnlineServer accepts only 0, so a fresh
        // store counts as online.
        return getPrefStore().getInt("ServerType", 0);
    }

    // 取设置中的时间
    public static long getContactLatestTime(final String key) {
        // The key is "ContactLatestTime_" plus the caller's key, so "dept" gives
        // "ContactLatestTime_dept"; setContactLatestTime writes the same entry.
        return getPrefStore().getLongOrZero("ContactLatestTime_" + key);
    }

    // 取设置指定的id是否更新
    public static boolean isContactLatestUpdated(final String key) {
        // Built like getContactLatestTime's key but with the "ContactLatestUpdated_" prefix, so
        // the time and the flag for one key are stored separately.
        return getPrefStore().getBooleanOrFalse("ContactLatestUpdated_" + key);
    }

    // 检测更新的url
    public static String getNewVersionUrl() {
        // Reads an empty string until setNewVersionUrl is called.
        return getPrefStore().getString("new_version_url", DEFAULT_NEW_VERSION_URL);
    }

    // 是否有新等级
    public static boolean hasNewLevel() {
        // Reads false until setHasNewLevel(true) is called.
        return getPrefStore().getBoolean("has_new_level", DEFAULT_HAS_NEW_LEVEL);
    }

    // 检测更新的版本号
    public static String getNewVersionCode() {
        return getPrefStore().getString("new_version_code", DEFAULT_NEW_VERSION_CODE);
    }

    // 检测flag更新的版本名称
    public static String getNewVersionName() {
        // Falls back to "0.0.0", the same as getVersionName, but reads "new_version_name" rather
        // than "version_name".
        return getPrefStore().getString("new_version_name", DEFAULT_VERSION_NAME);
    }

    // 当天版本名字
    public static String getVersionName() {
        // Written by setVersionName; kept apart from the "new_version_name" entry.
        return getPrefStore().getString("version_name", DEFAULT_VERSION_NAME);
    }

    // 当前版本描述
    public static String getNewVersionDesc() {
        return getPrefStore().getString("new_version_desc", DEFAULT_NEW_VERSION_DESC);
    }

    // 评论地址
    public static String getCommentUrl() {
        return getPrefStore().getString("comment_url", DEFAULT_COMMENT_URL);
    }

    public static boolean isCheckShortCut() {
        return getPrefStore().getBoolean("isCheck_shortCut", DEFAULT_CHECK_SHORT_CUT);
    }

    public static boolean isAdminRecordsTips() {
        return getPrefStore().getBoolean("AdminRecordsTips", true);
    }

    // 存储添加成员时候的一些提示
    public static boolean isAddPeopleTips() {
        return getPrefStore().getBoolean("addPeopleTips", true);
    }

    // 签到第一次提示
    public static boolean isSignKnowDialog() {
        // The literal "SignKonwDialog" is spelled the same way in setSignKnowDialog.
        return getPrefStore().getBoolean("SignKonwDialog", true);
    }

    public static String getNotifyOpenMissionTime() {
        return getPrefStore().getString("NotifyOpenMissionTime", "");
    }

    //私有化Ip
    public static String getPrivateServerIp() {
        // The six PrivateServerInfos_ entries are written together by savePrivateServerInfo.
        // Before that, the strings read "".
        return getPrefStore().getString("PrivateServerInfos_melvenixIP", "");
    }

    //私有化xmpp地址
    public static String getPrivateServerXmppHost() {
        return getPrefStore().getString("PrivateServerInfos_melvenixXmppHost", "");
    }

    //私有化是否https
    public static boolean isPrivateServerHttps() {
        return getPrefStore().getBoolean("PrivateServerInfos_melvenixIsHttps", false);
    }

    //私有化端口号
    public static int getPrivateServerPort() {
        // Reads -1 when savePrivateServerInfo has never run, so callers can tell an unset port
        // from a real one.
        return getPrefStore().getInt("PrivateServerInfos_melvenixPort", -1);
    }

    //私有化Mcloud访问地址
    public static String getPrivateServerMCloudEndPoint() {
        return getPrefStore().getString("PrivateServerInfos_MCloudEndPoint", "");
    }

    //私有化Open访问地址
    public static String getPrivateServerOpenEndPoint() {
        return getPrefStore().getString("PrivateServerInfos_OpenEndPoint", "");
    }

    public static boolean isContactsUploaded() {
        //已经传过了为true
        return getPrefStore().getBoolean("IsUploadContactsed", false);
    }

    public static boolean isUserInfosCleared() {
        //已经清除之前userInfo表时传过了为true
        return getPrefStore().getBoolean("HasClearUpdateUserInfos", false);
    }

    /**
     * Only ever stores true; no method in this class sets the flag back to false.
     */
    public static void setUserInfosCleared() {
        getPrefStore().saveBoolean("HasClearUpdateUserInfos", true);
    }

    public static boolean isNeedShowAgreeBtn() {
        // Reads true until setNeedShowAgreeBtn stores false.
        return getPrefStore().getBoolean("IfNeedShowAgreeBtn", true);
    }

    public static boolean isNotifyAdminFirst() {
        return getPrefStore().getBoolean("IsnotifyAdminFirst", true);
    }

    public static boolean isNeedShowExtContactTips() {
        return getPrefStore().getBoolean("NeedShowExtContactTips", true);
    }

    /**
     * @return cur user code update time
     */
    public static String getCodeKeyUpdateTime() {
        // Paired with setCodeKeyUpdateTime; no fallback is given.
        return getPrefStore().getStringOrNull("code_keyupdate_time");
    }

    /**
     * @return cur user code update key
     */
    public static String getCodeKeyUpdateKey() {
        return getPrefStore().getStringOrNull("code_keyupdate_key");
    }

    /**
     * 获取客户端上次登录的时间
     */
    public static String getAppLoginTime() {
        return getPrefStore().getStringOrNull("app_login_time");
    }

    /**
     * 获取服务号数据是否改变
     *
     * @return 服务号数据是否改变 true为改变,false没改变
     */
    public static boolean isServiceDataChanged() {
        // Uses the private SERVICE_DATA_CHANGE key, so callers reach it only through this getter
        // and setServiceDataChanged.
        return getPrefStore().getBoolean(SERVICE_DATA_CHANGE, DEFAULT_SERVICE_DATA_CHANGED);
    }


    /********************************************************************************************/

    public static void savePrivateServerInfo(String melvenixIP, String melvenixXmppHost, boolean melvenixIsHttps, int melvenixPort, String mCloudEndPoint, String OpenEndPoint) {
        // Each of the six values goes under its own key and is read back by its own
        // getPrivateServer* or isPrivateServerHttps getter.
        getPrefStore().saveString("PrivateServerInfos_melvenixIP", melvenixIP);
        getPrefStore().saveString("PrivateServerInfos_melvenixXmppHost", melvenixXmppHost);
        getPrefStore().saveBoolean("PrivateServerInfos_melvenixIsHttps", melvenixIsHttps);
        getPrefStore().saveInt("PrivateServerInfos_melvenixPort", melvenixPort);
        getPrefStore().saveString("PrivateServerInfos_MCloudEndPoint", mCloudEndPoint);
        getPrefStore().saveString("PrivateServerInfos_OpenEndPoint", OpenEndPoint);
    }

    public static void setIsFirstWorkRemind(boolean value) {
        getPrefStore().saveBoolean("IsFirstWorkRemind", value);
    }

    // 应用第一次运行时候快捷标签
    public static void setHasShortCut(boolean value) {
        // Read by hasShortCut, which falls back to false.
        getPrefStore().saveBoolean("hasShortCut", value);
    }

    public static void setHasNewLevel(boolean value) {
        getPrefStore().saveBoolean("has_new_level", value);
    }

    public static void setCheckShortCut(boolean value) {
        getPrefStore().saveBoolean("isCheck_shortCut", value);
    }

    public static void setAddedSignShortCut(boolean value) {
        getPrefStore().saveBoolean("is_added_sign_shortCut", value);
    }

    // 删除旧版本快捷方式
    public static void setDeleteOldShortCut(boolean flag) {
        getPrefStore().saveBoolean("isDelete_oldShortCut", flag);
    }

    // 已登录
    public static void setLogin(boolean value) {
        getPrefStore().saveBoolean("is_login", value);
    }

    // 当前用户的锁屏状态(用户id + "islock")
    public static void setAppLocked(boolean status) {
        // Uses the same per-user key as isAppLocked, so the flag is saved for whichever user
        // CurrentUser.get() returns at this moment.
        getPrefStore().saveBoolean(CurrentUser.get().id + "islock", status);
    }

    // 设置侧边栏标志为最新功能模块(Settings)
    public static void setDrawerContentUnlockNew(boolean isNew) {
        getPrefStore().saveBoolean("is_drawercontent_unlock_new", isNew);
    }

    // 设置设置选项为最新功能标志
    public static void setSettingUnlockNew(boolean isNew) {
        getPrefStore().saveBoolean("is_setting_unlock_new", isNew);
    }

    //公共分享引导提示
    public static void setNeedShowPublicShareTips(boolean action) {
        getPrefStore().saveBoolean("IsNeedShowPublicShareTips", action);
    }

    //我的文件引导提示
    public static void setNeedShowMyFileTips(boolean action) {
        getPrefStore().saveBoolean("IsNeedShowMyFileTips", action);
    }

    //文件预览引导提示
    public static void setNeedShowFilePreviewTips(boolean action) {
        getPrefStore().saveBoolean("IsNeedShowFilePreviewTips", action);
    }

    //人员分享引导提示
    public static void setNeedShowPersonShareTips(boolean action) {
        getPrefStore().saveBoolean("IsNeedShowPersonShareTips", action);
    }

    //人员采集引导提示
    public static void setNeedShowCollectUserTips(boolean action) {
        getPrefStore().saveBoolean("IsNeedShowCollectUserTips", action);
    }

    //个人文件采集引导提示
    public static void setShowMyFileCollectionSuccessTips(boolean action) {
        getPrefStore().saveBoolean("IsShowMyFielCollectionSuccessTips", action);
    }

    public static void setMyFileSaved(boolean action) {
        getPrefStore().saveBoolean("IsMyFileSaved", action);
    }


    /*****************************文档分享新手引导*******************************/
    //邀请同事
    public static void setColleaguesWx(boolean action) {
        getPrefStore().saveBoolean("IsColleagesWX", action);
    }

    //链接邀请
    public static void setLinkInvitesWx(boolean action) {
        getPrefStore().saveBoolean("IsLinkInvitesWX", action);
    }

    //签到点管理新功能提示
    public static void setPointManagementNew(boolean action) {
        getPrefStore().saveBoolean("IsPointManagmentNew", action);
    }

    //设置自动打卡
    public static void setPointWifiAutoNew(boolean action) {
        getPrefStore().saveBoolean("IsPointWifiAutoNew", action);
    }

    //签到右侧按钮新功能提示
    public static void setSignRightBtnNew(boolean action) {
        getPrefStore().saveBoolean("IsSignRightBtnNew", action);
    }

    //面对面邀请
    public static void setFaceInvitesWx(boolean action) {
        getPrefStore().saveBoolean("IsFaceInvitesWX", action);
    }

    /********************************************************************************************/

    public static void setAdminRecordsTips(boolean action) {
        getPrefStore().saveBoolean("AdminRecordsTips", action);
    }

    // 添加成员时候提示
    public static void setAddPeopleTips(boolean action) {
        getPrefStore().saveBoolean("addPeopleTips", action);
    }

    // 签到第一次提示
    public static void setSignKnowDialog(boolean action) {
        getPrefStore().saveBoolean("SignKonwDialog", action);
    }

    // 设置应用中心已经看到最新功能模块
    public static void setAppTaskNew(boolean isNew) {
        // Writes the entry named by DEFAULT_APP_TASK_NEW; passing false makes isAppTaskNew return
        // false from then on.
        getPrefStore().saveBoolean("is_app_task_new", isNew);
    }

    // 设置文件已经看到最新功能模块
    public static void setAppFileNew(boolean isNew) {
        getPrefStore().saveBoolean("is_app_file_new", isNew);
    }


    // 设置打卡已经看到最新功能模块
    public static void setAppSignNew(boolean isNew) {
        getPrefStore().saveBoolean("is_app_sign_new", isNew);
    }

    // 设置运动圈子已经看到最新功能模块
    public static void setDiscoverSportChannelNew(boolean isNew) {
        getPrefStore().saveBoolean("is_discover_sport_channel_new", isNew);
    }

    // 设置雷达已经看到最新功能模块
    public static void setDiscoverSmartRadarNew(boolean isNew) {
        getPrefStore().saveBoolean("is_discover_smart_radar_new", isNew);
    }

    /****************************************Set 方法***********************************************************/

    // 存储 设置中的时间
    public static void setContactLatestTime(final String key, final long lastro) {
        // Stored under "ContactLatestTime_" plus key and read back by getContactLatestTime, which
        // reads 0 when unset.
        getPrefStore().saveLong("ContactLatestTime_" + key, lastro);
    }

    // 存储 设置中的id是否更新
    public static void setContactLatestUpdated(final String key, final boolean flags) {
        // Stored under "ContactLatestUpdated_" plus key; isContactLatestUpdated reads false when
        // unset.
        getPrefStore().saveBoolean("ContactLatestUpdated_" + key, flags);
    }

    // 存储是否传过通讯录的标记
    public static void setContactsUploaded(boolean action) {
        // Read by isContactsUploaded under the key "IsUploadContactsed".
        getPrefStore().saveBoolean("IsUploadContactsed", action);
    }

    public static void setNeedShowAgreeBtn(boolean action) {
        getPrefStore().saveBoolean("IfNeedShowAgreeBtn", action);
    }

    public static void setNotifyAdminFirst(boolean action) {
        getPrefStore().saveBoolean("IsnotifyAdminFirst", action);
    }

    public static void setNeedShowExtContactTips(boolean action) {
        getPrefStore().saveBoolean("NeedShowExtContactTips", action);
    }

    /**
     * 设置代码密钥最新更新时间
     *
     * @param time new update time
     */
    public static void setCodeKeyUpdateTime(String time) {
        getPrefStore().saveString("code_keyupdate_time", time);
    }

    /**
     * 设置代码密钥最新更新
     */
    public static void setCodeKeyUpdateKey(String key) {
        getPrefStore().saveString("code_keyupdate_key", key);
    }

    /**
     * 缓存客户端上次登录的时间
     */
    public static void setAppLoginTime(String time) {
        // Same entry as the APP_LOGIN_TIME constant; getAppLoginTime reads it back.
        getPrefStore().saveString("app_login_time", time);
    }

    /**
     * 设置服务号数据是否改变
     */
    public static void setServiceDataChanged(boolean isChange) {
        // Writes the key that isServiceDataChanged reads; that getter falls back to false.
        getPrefStore().saveBoolean(SERVICE_DATA_CHANGE, isChange);
    }

    /********************************************setCreateSignReminder 方法*****************************************************/

    // 设置是否需要创建签到提醒(_self)
    public static void setCreateSignReminder(boolean action, String personId) {
        // The key is "IsCreateSignReminder" followed directly by personId with no separator. A
        // null id becomes "IsCreateSignReminder" + "null" by Java string concatenation.
        getPrefStore().saveBoolean("IsCreateSignReminder" + personId, action);
    }

    /*****************************************************************************************************/

    public static void setNewFeature(String features) {
        // The string is stored exactly as given; getNewFeatureSet does not split it.
        getPrefStore().saveString("newfeature", features);
    }

    public static Set<String> getNewFeatureSet() {
        // When the key is unset, the shared DEFAULT_NEW_FEATURES instance is returned rather than
        // a new set.
        String value = getPrefStore().getStringOrNull("newfeature");
        if (value == null) {
            return DEFAULT_NEW_FEATURES;
        }
        // The stored string becomes a single element, so "a,b" yields a set that holds just "a,b".
        Set<String> features = new LinkedHashSet<>();
        features.add(value);
        return features;
    }

    // 应用第一次运行时候自动添加 快捷标签
    public static boolean hasShortCut() {
        return getPrefStore().getBoolean("hasShortCut", DEFAULT_HAS_SHORT_CUT);
    }

    /**
     * 是否从老版本升级到新版
     *
     * @return 从低版本升级到高版本为true
     */
    public static boolean isUpdateTo30() {
        // "update_to_30" is the same entry that isUpdateTo("30") reads.
        return getPrefStore().getBoolean("update_to_30", false);
    }

    /**
     * 设置从老版本升级到新版
     */
    public static void setUpdateTo30() {
        getPrefStore().saveBoolean("update_to_30", true);
    }

    // 是否已升级到指定版本
    public static boolean isUpdateTo(String version) {
        // The key is "update_to_" plus version, so "5.0" gives "update_to_5.0"; it reads false
        // until setUpdateTo is called with the same string.
        return getPrefStore().getBoolean("update_to_" + version, false);
    }

    // 标记已升级到指定版本
    public static void setUpdateTo(String version) {
        getPrefStore().saveBoolean("update_to_" + version, true);
    }

    // 指定key的新功能标记, 默认为true
    public static boolean isNewFlag(String key) {
        // Shares its key space with the fixed getters, so isNewFlag(APP_FILE_NEW) returns the same
        // value as isAppFileNew().
        return getPrefStore().getBoolean(key, true);
    }

    /**
     * The "primary|secondary" account pair last handed to the login prompt, or null.
     */
    public static String getSavedAccountPair() {
        // Read from UserPrefs, not from the "melvenix_app" store that the rest of this class uses.
        return UserPrefs.getLoginExtra();
    }

    /**
     * The typed login account without the blanks that group a phone number, e.g. "138 0000 0000"
     * gives "13800000000". Null becomes "".
     */
    public static String normalizeAccount(String account) {
        if (account == null) {
            return "";
        }
        // trim drops leading and trailing characters up to U+0020. After that only the plain space
        // is removed from inside the string, so an inner tab stays.
        return account.trim().replace(" ", "");
    }

    // 清除指定key的新功能标记
    public static void clearNewFlag(String key) {
        // Writes false rather than removing the key, so isNewFlag then returns false instead of
        // its fallback of true.
        getPrefStore().saveBoolean(key, false);
    }

    public static void setUpTo30Failed() {
        getPrefStore().saveBoolean("IfUpTo30Failed", true);
    }

    public static boolean isUpTo30Failed() {
        // Falls back to true, so an unset key reads as true until a value is stored.
        return getPrefStore().getBoolean("IfUpTo30Failed", true);
    }

    public static void initUpTo30Failed() {
        // If the key is missing or already false, false is stored explicitly; a stored true is
        // left alone. After this call, isUpTo30Failed returns false unless setUpTo30Failed has
        // run.
        if (!getPrefStore().getBooleanOrFalse("IfUpTo30Failed")) {
            getPrefStore().saveBoolean("IfUpTo30Failed", false);
        }
    }

    /************************************************************************************************************
     ************************************************************************************************************
     *****************************************元数据设置或者获取添加*************************-------------------****
     ************************************************************************************************************
     ************************************************************************************************************/

    /**
     * 设置是否第一次签到
     */
    public static void setFirstSign(int value) {
        getPrefStore().saveInt("isFirstSign", value);
    }

    /**
     * 设置是否第一次启动
     */
    public static void setFirstLaunch(int value) {
        getPrefStore().saveInt("isFirst", value);
    }

    // 获取-表情版本
    public static int getEmojiVersion() {
        // Reads 0 until setEmojiVersion stores a version.
        return getPrefStore().getInt("Emoji_Version", 0);
    }

    // 设置-表情版本
    public static void setEmojiVersion(int version) {
        getPrefStore().saveInt("Emoji_Version", version);
    }

    // 设置-服务器类型
    public static void setServerType(int serverType) {
        getPrefStore().saveInt("ServerType", serverType);
    }

    // 是否需要创建签到提醒
    public static boolean isCreateSignReminder(String personId) {
        // Falls back to true per person until setCreateSignReminder stores false for that id.
        return getPrefStore().getBoolean("IsCreateSignReminder" + personId, true);
    }

    // 新版本的code
    public static void setNewVersionCode(String value) {
        getPrefStore().saveString("new_version_code", value);
    }

    // 新版本的名字
    public static void setNewVersionName(String value) {
        getPrefStore().saveString("new_version_name", value);
    }

    // 当前版本名字
    public static void setVersionName(String versionName) {
        getPrefStore().saveString("version_name", versionName);
    }

    // 设置更新后的提示信息
    public static void setNewVersionDesc(String value) {
        getPrefStore().saveString("new_version_desc", value);
    }

    // 评论地址
    public static void setCommentUrl(String value) {
        getPrefStore().saveString("comment_url", value);
    }

    // 检测更新的url
    public static void setNewVersionUrl(String value) {
        getPrefStore().saveString("new_version_url", value);
    }

    // 登录后返回的token
    public static void setUserToken(String value) {
        getPrefStore().saveString("user_token", value);
    }

    // 登录后返回的用户信息秘钥
    public static void setSchemeTokenSecret(String value) {
        getPrefStore().saveString("scheme_token_secret", value);
    }

    public static void setSchemeParamAppId(String value) {
        getPrefStore().saveString("scheme_param_appid", value);
    }

    // *****************************************************************************************************

    // 设置下载页面地址
    public static void setYzjDownloadUrl(String url) {
        getPrefStore().saveString("YzjDownloadUrl", url);
    }

    // 获取下载页面地址
    public static String getYzjDownloadUrl() {
        // Falls back to the DEFAULT_YZJ_DOWNLOAD_URL field until setYzjDownloadUrl stores a value.
        return getPrefStore().getString("YzjDownloadUrl", DEFAULT_YZJ_DOWNLOAD_URL);
    }

    // 设置要忽略的版本号
    public static void setIgnoreFirVersionName(String versionName) {
        getPrefStore().saveString("IgnoreFirVersionName", versionName);
    }

    // 获取要忽略的版本号
    public static String getIgnoreFirVersionName() {
        // Reads an empty string when no version has been set to ignore.
        return getPrefStore().getString("IgnoreFirVersionName", "");
    }

    public static void setNotifyOpenMissionTime(String time) {
        getPrefStore().saveString("NotifyOpenMissionTime", time);
    }


    // 定位类型
    public static int getLocationModeSdk() {
        // Reads the stored mode, falling back to TYPE_ONE, and copies it into
        // DEFAULT_LOCATION_MODE so that field holds the last value read.
        DEFAULT_LOCATION_MODE = getPrefStore().getInt("location_mode_sdk", TYPE_ONE);
        return DEFAULT_LOCATION_MODE;
    }
/*************************************************定位方法**************************************************/

    // sdk定位
    public static void setLocationModeSdk(int type) {
        // Updates the static copy and then persists the value, keeping both in step with
        // getLocationModeSdk.
        DEFAULT_LOCATION_MODE = type;
        getPrefStore().saveInt("location_mode_sdk", type);
    }

    // 定位类型
    public static int getLocationType() {
        // Uses a different key from location_mode_sdk and falls back to 0 rather than TYPE_ONE.
        return getPrefStore().getInt("yunzhijia_locatontype", 0);
    }

    // 设置定位类型
    public static void setLocationType(int type) {
        getPrefStore().saveInt("yunzhijia_locatontype", type);

    }

    public static int getSignShowDialog(String personId) {
        // Only this per-person key puts an underscore before personId. The other sign keys below
        // append the id directly, so "p1" gives "Is_sign_wifi_sharep1".
        return getPrefStore().getInt("is_sign_show_dialog_" + personId, DEFAULT_SIGN_SHOW_DIALOG);
    }

    public static void setSignShowDialog(String personId, int value) {
        getPrefStore().saveInt("is_sign_show_dialog_" + personId, value);
    }

    // 是否需要显示取消显示提醒(_self)
    public static int getSignShowCancelDialog(String personId) {
        return getPrefStore().getInt("Is_sign_show_releacancedialog" + personId, DEFAULT_SIGN_CANCEL_DIALOG);
    }

    // 设置某个人员是否需要显示取消显示提醒
    public static void setSignShowCancelDialog(String personId, int value) {
        getPrefStore().saveInt("Is_sign_show_releacancedialog" + personId, value);
    }

    // 某个人员是否需要提示设置打卡(_self)
    public static int getSignSetCheckpointDialog(String personId) {
        // Reads 0 when nothing has been stored for that person. The "_new" variant below is a
        // separate key with its own value.
        return getPrefStore().getInt("Is_sign_setcheckpoint_dialog" + personId, DEFAULT_SIGN_CHECKPOINT_DIALOG);
    }

    // 是否第一次提示设置打卡(_self)
    public static void setSignSetCheckpointDialog(String personId, int value) {
        getPrefStore().saveInt("Is_sign_setcheckpoint_dialog" + personId, value);
    }

    // 是否是第二次提示设置打卡(_self)
    public static int getSignSetCheckpointDialogNew(String personId) {
        // The key differs from getSignSetCheckpointDialog's only by the "_new" suffix before
        // personId, so the two values never overwrite each other.
        return getPrefStore().getInt("Is_sign_setcheckpoint_dialog_new" + personId, DEFAULT_SIGN_CHECKPOINT_DIALOG_NEW);
    }

    // 设置第二次提示设置打卡(_self)
    public static void setSignSetCheckpointDialogNew(String personId, int value) {
        getPrefStore().saveInt("Is_sign_setcheckpoint_dialog_new" + personId, value);
    }

    // 获取是否需要显示wifi分享(_self)
    public static int getSignWifiShare(String personId) {
        // Reads 0 per person until setSignWifiShare stores a value.
        return getPrefStore().getInt("Is_sign_wifi_share" + personId, DEFAULT_SIGN_WIFI_SHARE);
    }

    // 设置是否已显示wifi分享
    public static void setSignWifiShare(String personId, int value) {
        getPrefStore().saveInt("Is_sign_wifi_share" + personId, value);
    }

    // 获取是否需要显示照片打卡指导(_self)
    public static int getSignPicShare(String personId) {
        // Reads 0 per person until setSignPicShare stores a value.
        return getPrefStore().getInt("Is_sign_pic_share" + personId, DEFAULT_SIGN_PIC_SHARE);
    }

    // 设置是否已显示照片打卡指导
    public static void setSignPicShare(String personId, int value) {
        getPrefStore().saveInt("Is_sign_pic_share" + personId, value);
    }

    public static final boolean isOnlineServer(String xmppHost) {
        boolean result = false;
        if (xmppHost == null) {
            // With no host, the result is true only when the stored server type is 0, which is
            // also what it reads before setServerType is ever called.
            result = (getServerType() == 0) ? true : false;
        } else {
            // The prefix checks are case-sensitive, and "kdtest/" needs its own check because it
            // does not start with "test/". For example, "test/im" gives false, and "im" with
            // server type 0 gives true.
            boolean isTest = xmppHost.startsWith("dev/") || xmppHost.startsWith("test/") || xmppHost.startsWith("kdtest/");
            result = !isTest && (getServerType() == 0);
        }
        return result;
    }

    // 去掉所有测试环境前缀
    public static String stripTestPrefix(String xmppHost) {
        if (xmppHost == null) {
            // A null host is returned as null.
            return null;
        } else {
            // replace removes every occurrence, not only a leading one. Replacing "kdtest/" before
            // "test/" keeps "kdtest/host" from becoming "kdhost", and "dev/test/host" ends up as
            // "host".
            return xmppHost.replace("kdtest/", "").replace("dev/", "").replace("test/", "");
        }
    }

}
