/*
 * Keeps app settings and counters in one named preferences store, reached through a single lazily
 * created PreferenceHelper. Every getter and setter goes through getPrefs(), so the helper is
 * built on first use and then shared. Getters return a fixed default such as 0, -1, false, null or
 * a default host when a key has never been written. LoginStorage writes its login keys into the
 * same store through getPrefs(), so key names across both classes must not clash.
 */
package com.sysadex.enterprise.local.storage;

import android.content.SharedPreferences;

import com.sysadex.enterprise.common.util.PreferenceHelper;

import java.util.LinkedHashSet;
import java.util.Set;

@SuppressWarnings("unused")
public class AppPreferences {
    private static final String SERVICE_DATA_CHANGE_KEY = "is_service_data_change";
    private final static String PREFS_NAME = "zhangwuyou_app";
    /**
     * Built by getPrefs and reused afterwards; no other code in this class assigns it.
     */
    private static PreferenceHelper prefs;

    private static final String TIMES_APP_RUN_KEY = "times_app_run";
    private static final String TIMES_VERSION_RUN_KEY = "times_version_run";
    private static final String VER_CODE_LAST_RUN_KEY = "ver_code_last_run";
    private static final String VER_CODE_CURRENT_RUN_KEY = "ver_code_current_run";
    private static final String IS_NEW_KEY = "isNew";
    private static final String LATEST_VERSION_CODE_KEY = "latest_version_code"; // 最新版本号
    private static final String LATEST_VERSION_NAME_KEY = "latest_version_name"; // 最新版本名称
    private static final String LATEST_VERSION_DESC_KEY = "latest_version_desc"; // 最新版本描述
    private static final String LATEST_VERSION_URL_KEY = "latest_version_url"; // 最新版本下载地址
    private static final String MIN_FORCE_VERSION_CODE_KEY = "min_force_version_code"; // 应用必须强制更新到的最小版本
    private static final String ZWYID_KEY = "zwyid";
    private static final String GESTURE_LOCK_STATUS_KEY = "app_gesture_lock_status"; // 手势锁定状态
    private static final String LOCK_IN_DURATION_KEY = "islockinduration";
    private static final String SERVER_HOST_KEY = "server_host_current";
    private static boolean unusedFlag = false;

    /**
     * Returned by isLockInDuration when the key is unset, so duration locking counts as on until
     * set to false.
     */
    private static boolean lockInDurationDefault = true;
    /**
     * Returned by isServiceDataChanged when unset, so no change is reported before a write.
     */
    private static boolean serviceDataChangedDefault = false;
    /**
     * Returned by getNewFeatures when nothing is stored; the same set object is handed out on each
     * such call, so a caller that adds to it changes what later callers see.
     */
    private static Set<String> newFeatureSetDefault = new LinkedHashSet<String>();

    /**
     * Checks for null once without the lock, then again inside the class lock, so two threads that
     * both saw null do not each build a helper.
     */
    public static PreferenceHelper getPrefs() {
        if (prefs == null) {
            synchronized (AppPreferences.class) {
                if (prefs == null) {
                    prefs = new PreferenceHelper(PREFS_NAME);
                }
            }
        }
        return prefs;
    }

    public static boolean isGestureLockEnabled() {
        // getBooleanOrFalse yields false for an unset key, so the gesture lock is off until
        // enabled.
        return getPrefs().getBooleanOrFalse(GESTURE_LOCK_STATUS_KEY);
    }

    public static void setGestureLockEnabled(boolean status) {
        getPrefs().putBoolean(GESTURE_LOCK_STATUS_KEY, status);
    }

    public static void setServiceDataChanged(boolean status) {
        getPrefs().putBoolean(SERVICE_DATA_CHANGE_KEY, status);
    }

    public static void setLockInDuration(boolean status) {
        getPrefs().putBoolean(LOCK_IN_DURATION_KEY, status);
    }

    public static boolean isLockInDuration() {
        return getPrefs().getBoolean(LOCK_IN_DURATION_KEY, lockInDurationDefault);
    }

    /**
     * The run counters and version codes below default to 0 when never saved.
     */
    public static int getTimesAppRun() {
        return getPrefs().getInt(TIMES_APP_RUN_KEY, 0);
    }

    public static int getTimesVersionRun() {
        return getPrefs().getInt(TIMES_VERSION_RUN_KEY, 0);
    }

    public static int getVerCodeLastRun() {
        return getPrefs().getInt(VER_CODE_LAST_RUN_KEY, 0);
    }

    public static int getVerCodeCurrentRun() {
        return getPrefs().getInt(VER_CODE_CURRENT_RUN_KEY, 0);
    }

    public static boolean isNew() {
        return getPrefs().getBooleanOrFalse(IS_NEW_KEY);
    }

    public static int getLatestVersionCode() {
        return getPrefs().getInt(LATEST_VERSION_CODE_KEY, 0);
    }

    public static String getLatestVersionName() {
        return getPrefs().getStringOrNull(LATEST_VERSION_NAME_KEY);
    }

    public static String getLatestVersionDesc() {
        return getPrefs().getStringOrNull(LATEST_VERSION_DESC_KEY);
    }

    public static String getLatestVersionUrl() {
        return getPrefs().getStringOrNull(LATEST_VERSION_URL_KEY);
    }

    public static int getMinForceVersionCode() {
        return getPrefs().getInt(MIN_FORCE_VERSION_CODE_KEY, 0);
    }

    public static long getZwyid() {
        // -1 marks a value that was never saved.
        return getPrefs().getLong(ZWYID_KEY, -1);
    }

    public static void setZwyid(long value) {
        getPrefs().putLong(ZWYID_KEY, value);
    }

    /**
     * 获取服务器域名地址
     */
    public static String getServerHost() {
        // The default host is returned until setServerHost stores another value.
        return getPrefs().getString(SERVER_HOST_KEY, "https://www.appservice.example");
    }

    public static boolean isNewIntent() {
        // The key is written as a literal here and in setNewIntent, so the two must stay
        // identical.
        return getPrefs().getBooleanOrFalse("isnewintent");
    }

    public static void setNew(boolean value) {
        getPrefs().putBoolean(IS_NEW_KEY, value);
    }

    public static void setNewIntent(boolean value) {
        getPrefs().putBoolean("isnewintent", value);
    }

    public static boolean isUpdatedTo(String version) {
        // The key is built per version: "2.1" reads update_to_2.1, which stays false until
        // markUpdatedTo("2.1") runs.
        return getPrefs().getBoolean("update_to_" + version, false);
    }

    public static void markUpdatedTo(String version) {
        getPrefs().putBoolean("update_to_" + version, true);
    }

    public static void setNewFeatures(String value) {
        getPrefs().putString("newfeature", value);
    }

    public static Set<String> getNewFeatures() {
        // The stored text is not split: "a,b" yields a one-element set holding "a,b".
        String value = getPrefs().getStringOrNull("newfeature");
        if (value == null) {
            return newFeatureSetDefault;
        }
        Set<String> features = new LinkedHashSet<String>();
        features.add(value);
        return features;
    }

    public static boolean isServiceDataChanged() {
        return getPrefs().getBoolean(SERVICE_DATA_CHANGE_KEY, serviceDataChangedDefault);
    }

    /**
     * 获取当前定位城市名称
     */
    public static String getCity() {
        // null means no city has been saved yet; the same holds for the city code below.
        return getPrefs().getString("current_location_city", null);
    }

    /**
     * 获取当前定位城市编码
     */
    public static String getCityCode() {
        return getPrefs().getString("current_location_city_code", null);
    }

    public static String getSchemeTokenSecret() {
        return getPrefs().getStringOrNull("scheme_token_secret");
    }

    public static void setSchemeTokenSecret(String value) {
        getPrefs().putString("scheme_token_secret", value);
    }

    /**
     * Integer writes go through putInt2, matching the getInt reads above.
     */
    public static void setTimesAppRun(int value) {
        getPrefs().putInt2(TIMES_APP_RUN_KEY, value);
    }

    public static void setTimesVersionRun(int value) {
        getPrefs().putInt2(TIMES_VERSION_RUN_KEY, value);
    }

    public static void setVerCodeLastRun(int value) {
        getPrefs().putInt2(VER_CODE_LAST_RUN_KEY, value);
    }

    public static void setVerCodeCurrentRun(int value) {
        getPrefs().putInt2(VER_CODE_CURRENT_RUN_KEY, value);
    }

    public static void setLatestVersionCode(int value) {
        getPrefs().putInt2(LATEST_VERSION_CODE_KEY, value);
    }

    public static void setMinForceVersionCode(int value) {
        getPrefs().putInt2(MIN_FORCE_VERSION_CODE_KEY, value);
    }

    public static void setLatestVersionName(String value) {
        getPrefs().putString(LATEST_VERSION_NAME_KEY, value);
    }

    public static void setLatestVersionDesc(String value) {
        getPrefs().putString(LATEST_VERSION_DESC_KEY, value);
    }

    public static void setLatestVersionUrl(String value) {
        getPrefs().putString(LATEST_VERSION_URL_KEY, value);
    }

    /**
     * 删除一个key
     */
    public static boolean removeKey(String key) {
        // commit() writes synchronously and returns whether the write succeeded, which becomes
        // this method's result.
        SharedPreferences.Editor editor = getPrefs().getEditor();
        editor.remove(key);
        return editor.commit();
    }

    /**
     * 保存服务器域名地址
     */
    public static void setServerHost(String value) {
        getPrefs().putString(SERVER_HOST_KEY, value);
    }

    public static void setCity(String value) {
        getPrefs().putString("current_location_city", value);
    }

    public static void setCityCode(String value) {
        getPrefs().putString("current_location_city_code", value);
    }
}
