/*
 * Holds one application entry, which can be built three ways: by deserializing the Gson text in a
 * cursor's "json" column, by reading separate cursor columns, or by mapping a server JSON object
 * in parse. parse renames some server keys as it copies them: "appDesc" goes into appNote and
 * "downloadURL" into appDldURL. It then lets a non-empty pid replace appId and passes the finished
 * object to AppListResponse.resolveAppImage. equals and hashCode key on appId whenever both sides
 * have one, so hash-based collections treat entries with the same id as one app.
 */
package com.dornemex.eas.eclite.model;

import android.database.Cursor;

import com.google.gson.Gson;
import com.dornemex.app.api.AppListResponse;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import org.json.JSONObject;

/**
 * 应用详细信息
 *
 */
public class AppInfo extends ImageUtils.ImageItem {

    private static final long serialVersionUID = 1L;

    /* 部分app的id */
    public static final String APP_SAOYISAO_ID = "800001";//扫一扫
    public static final String APP_QIANDAO_ID = "900001";//签到
    public static final String APP_RENWU_ID = "900002";//任务
    public static final String APP_BULUO_ID = "103";//部落
    public static final String APP_WODEWENJIAN_ID = "900003";//我的文件

    /**
     * 设置界面请求类型
     */
    public int reqStatus = 0;
    /**
     * 排序序号
     */
    public int seq;
    /**
     * 应用ID
     */
    private String appId;
    /**
     * 应用类型
     */
    private int appType;
    /**
     * 名称
     */
    private String appName;
    /**
     * 应用说明
     */
    private String appNote;
    /**
     * 应用界面图标
     */
    private String appLogo;
    /**
     * 应用下载地址
     */
    private String appDldURL;
    /**
     * WEB端URL
     */
    private String webURL;
    /**
     * 客户端调用参数
     */
    private String appClientSchema;
    /**
     * 客户端版本号
     */
    private String appClientVersion;
    /**
     * 版本更新时间
     */
    private String versionUpdateTime;
    /**
     * 客户端应用ID
     */
    private int appClientId;
    /**
     * 非空时用作应用ID
     */
    private String pid;
    /**
     * 应用的动作模式
     */
    private int appActionMode;
    /**
     * 客户端应用包名
     */
    private String packageName;
    /**
     * 应用已经删除
     */
    private boolean deleted;

    /**
     * Boxed, so it stays null until setAppStatus is called; Gson also leaves it null when the JSON
     * has no "appStatus" key.
     */
    private Integer appStatus;
    private boolean appAuth;// 应用权限
    private boolean appGoumai;// 应用已经购买
    private boolean isNewApp = false;

    /**
     * Boxed; parse always stores 0 here, while fromCursorIndex copies the stored column.
     */
    private Integer portalType;// 门户类型
    private String defaultDrawableId;// 默认本地资源名称

    /**
     * 应用的未读数
     */
    private long shareUnreadCount;

    /**
     * 应用的公开状态数
     */
    private long sharePublicStatuses;

    /**
     * Expects a cursor positioned on a row whose "json" column holds Gson text for an AppInfo.
     * Gson matches JSON keys to field names, so renaming a field stops stored rows from filling
     * it.
     */
    public static AppInfo fromCursor(Cursor cursor) {
        return new Gson().fromJson(cursor.getString(cursor.getColumnIndex("json")), AppInfo.class);
    }

    /**
     * Returns only the row's "id" text and builds no AppInfo; useful when just the keys of stored
     * apps are needed.
     */
    public static String fromIdCursor(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("id"));
    }

    /**
     * Copies named columns one by one into a new AppInfo. Any exception ends the copying at that
     * column and is swallowed, so the caller gets an object filled only up to that point. Fields
     * after the failing column keep their defaults, which makes the order of these setters matter.
     */
    public static AppInfo fromCursorIndex(Cursor cursor) {
        AppInfo app = new AppInfo();
        try {
            app.setAppId(cursor.getString(cursor.getColumnIndex("appId")));
            app.setAppName(cursor.getString(cursor.getColumnIndex("appName")));
            app.setAppLogo(cursor.getString(cursor.getColumnIndex("appLogo")));
            app.setPackageName(cursor.getString(cursor.getColumnIndex("packageName")));
            app.setAppDldURL(cursor.getString(cursor.getColumnIndex("appDldURL")));
            app.setWebURL(cursor.getString(cursor.getColumnIndex("webURL")));
            app.setAppNote(cursor.getString(cursor.getColumnIndex("appNote")));
            app.setAppClientVersion(cursor.getString(cursor.getColumnIndex("appClientVersion")));
            app.setAppType(cursor.getInt(cursor.getColumnIndex("appType")));
            app.setVersionUpdateTime(cursor.getString(cursor.getColumnIndex("versionUpdateTime")));
            // The column stores the flag as an integer: 1 becomes true, and 0 or any other value
            // becomes false.
            app.setDeleted(cursor.getInt(cursor.getColumnIndex("deleted")) == 1);
            app.setAppActionMode(cursor.getInt(cursor.getColumnIndex("appActionMode")));
            app.setPortalType(cursor.getInt(cursor.getColumnIndex("portalType")));
            app.setPid(cursor.getString(cursor.getColumnIndex("pid")));
            app.reqStatus = cursor.getInt(cursor.getColumnIndex("reqStatus"));
        } catch (Exception e) {
        }
        return app;
    }

    /**
     * Same Gson field-name contract as fromCursor, but the JSON text comes from the caller.
     */
    public static AppInfo fromJson(String text) {
        return new Gson().fromJson(text, AppInfo.class);
    }

    /**
     * Missing keys never yield null here: org.json's optString gives "" and optInt or optBoolean
     * give 0 or false. Every string field read below is therefore non-null after parse.
     */
    public static AppInfo parse(JSONObject obj) throws Exception {
        AppInfo info = new AppInfo();
        info.setAppType(obj.optInt("appType"));
        info.setAppName(obj.optString("appName"));
        info.setAppId(obj.optString("appId"));
        info.setAppClientId(obj.optInt("appClientId"));
        info.setAppNote(obj.optString("appDesc"));
        info.setAppLogo(obj.optString("appLogo"));
        info.setAppDldURL(obj.optString("downloadURL"));
        info.setAppClientSchema(obj.optString("appClientSchema"));
        info.setAppClientVersion(obj.optString("appClientVersion"));
        info.setVersionUpdateTime(obj.optString("versionUpdateTime"));
        info.setWebURL(obj.optString("webURL"));
        info.setPid(obj.optString("pid"));
        info.setAppActionMode(obj.optInt("appActionMode"));
        info.setPackageName(obj.optString("packageName"));
        info.setDeleted(obj.optBoolean("deleted"));
        // pid wins over appId when it is non-empty. For example, {"appId":"12","pid":"34"} gives
        // getAppId() == "34", while {"appId":"12","pid":""} keeps "12". This override happens only
        // here: calling setPid later does not change appId.
        if (!StrUtils.isEmptyOrNullString(info.getPid())) {
            info.setAppId(info.getPid());
        }
        // Set to 0 whatever the JSON holds.
        info.setPortalType(0);
        info.seq = obj.optInt("seq");
        // Runs last, so it sees the fully mapped object, including the appId after the pid
        // override.
        AppListResponse.resolveAppImage(info);
        return info;
    }

    /**
     * Two AppInfo objects with non-null appIds are equal exactly when the ids match, whatever
     * their other fields hold. If either id is null, the comparison is left to ImageItem's equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof AppInfo) {
            AppInfo other = (AppInfo) o;
            if (appId != null && other.getAppId() != null) {
                return appId.equals(other.getAppId());
            }
        }
        return super.equals(o);
    }

    /**
     * Hashes the appId when there is one, so objects that equals matches by id land in the same
     * hash bucket; a null id falls back to the inherited hash.
     */
    @Override
    public int hashCode() {
        return appId != null ? appId.hashCode() : super.hashCode();
    }

    public int getAppActionMode() {
        return appActionMode;
    }

    public int getAppClientId() {
        return appClientId;
    }

    public String getAppClientSchema() {
        return appClientSchema;
    }

    public String getAppClientVersion() {
        return appClientVersion;
    }

    public String getAppDldURL() {
        return appDldURL;
    }

    /**
     * After parse this may hold the pid value rather than the server's "appId".
     */
    public String getAppId() {
        return appId;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppNote() {
        return appNote;
    }

    public Integer getAppStatus() {
        return appStatus;
    }

    public int getAppType() {
        return appType;
    }

    public String getDefaultDrawableId() {
        return defaultDrawableId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPid() {
        return pid;
    }

    public Integer getPortalType() {
        return portalType;
    }

    public long getSharePublicStatuses() {
        return sharePublicStatuses;
    }

    public long getShareUnreadCount() {
        return shareUnreadCount;
    }

    public String getVersionUpdateTime() {
        return versionUpdateTime;
    }

    public String getWebURL() {
        return webURL;
    }

    public boolean isAppAuth() {
        return appAuth;
    }

    public boolean isAppGoumai() {
        return appGoumai;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isNewApp() {
        return isNewApp;
    }

    public void setAppActionMode(int appActionMode) {
        this.appActionMode = appActionMode;
    }

    public void setAppAuth(boolean appAuth) {
        this.appAuth = appAuth;
    }

    public void setAppClientId(int appClientId) {
        this.appClientId = appClientId;
    }

    public void setAppClientSchema(String appClientSchema) {
        this.appClientSchema = appClientSchema;
    }

    public void setAppClientVersion(String appClientVersion) {
        this.appClientVersion = appClientVersion;
    }

    public void setAppDldURL(String appDldURL) {
        this.appDldURL = appDldURL;
    }

    public void setAppGoumai(boolean appGoumai) {
        this.appGoumai = appGoumai;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppNote(String appNote) {
        this.appNote = appNote;
    }

    public void setAppStatus(Integer appStatus) {
        this.appStatus = appStatus;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setDefaultDrawableId(String defaultDrawableId) {
        this.defaultDrawableId = defaultDrawableId;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * The setter name differs from the field's usual bean form; code that writes the flag must
     * call setIsNewApp.
     */
    public void setIsNewApp(boolean isNewApp) {
        this.isNewApp = isNewApp;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Only stores pid; the pid-over-appId rule is applied in parse alone.
     */
    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPortalType(Integer portalType) {
        this.portalType = portalType;
    }

    public void setSharePublicStatuses(long sharePublicStatuses) {
        this.sharePublicStatuses = sharePublicStatuses;
    }

    public void setShareUnreadCount(long shareUnreadCount) {
        this.shareUnreadCount = shareUnreadCount;
    }

    public void setVersionUpdateTime(String versionUpdateTime) {
        this.versionUpdateTime = versionUpdateTime;
    }

    public void setWebURL(String webURL) {
        this.webURL = webURL;
    }

}
