/*
 * Wraps the app's default SharedPreferences with typed getters and setters for the library's keys.
 * A single Editor is created in the constructor and reused by every setter, and each setter
 * commits synchronously, so its value is on disk when the call returns. It also offers generic key
 * access, a per-unit online flag and avatar URLs stored under the MD5 of a key.
 * VisitResponseHandler writes the visit ip, the device-info flag and a boolean keyed by the cookie
 * value, and sendVisit later reads the ip back.
 */
package com.belralio.mechatlibrary.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * 本地简单数据存储
 */
public class PreferenceStore {
    private SharedPreferences preferences;
    /**
     * Shared by all setters; each put is committed in the same call.
     */
    private SharedPreferences.Editor editor;

    public PreferenceStore(Context ctx) {
        preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        editor = preferences.edit();
    }

    public void setAppKey(String appKey) {
        editor.putString("mechat_appkey", appKey);
        editor.commit();
    }

    public String getAppKey() {
        return preferences.getString("mechat_appkey", null);
    }

    public void setUnitId(String unitId) {
        editor.putString("mechat_unitid", unitId);
        editor.commit();
    }

    public String getUnitId() {
        return preferences.getString("mechat_unitid", null);
    }

    public void setCookie(String cookie) {
        editor.putString("mechat_cookie", cookie);
        editor.commit();
    }

    public String getCookie() {
        return preferences.getString("mechat_cookie", null);
    }

    public void setUrspMsg(String msg) {
        editor.putString("mechat_urspmsg", msg);
        editor.commit();
    }

    public String getUrspMsg() {
        return preferences.getString("mechat_urspmsg", null);
    }

    public void setUrspTime(String time) {
        editor.putString("mechat_ursptime", time);
        editor.commit();
    }

    public String getUrspTime() {
        return preferences.getString("mechat_ursptime", null);
    }

    public void setVisitIp(String ip) {
        editor.putString("mechat_visitip", ip);
        editor.commit();
    }

    public String getVisitIp() {
        return preferences.getString("mechat_visitip", null);
    }

    public boolean isShowEvent() {
        return preferences.getBoolean("mechat_show_event", true);
    }

    public int getPageLoadLength() {
        // Defaults to 30 when never set.
        return preferences.getInt("mechat_page_load_length", 30);
    }

    public boolean isShowVoiceMessage() {
        return preferences.getBoolean("mechat_show_voicemessage", true);
    }

    public boolean isUploadDeviceInfo() {
        // Defaults to false; VisitResponseHandler uploads device info while it is false and then
        // sets it to true.
        return preferences.getBoolean("mechat_upload_device_info", false);
    }

    public void setShowEvent(boolean show) {
        editor.putBoolean("mechat_show_event", show);
        editor.commit();
    }

    public void setShowVoiceMessage(boolean show) {
        editor.putBoolean("mechat_show_voicemessage", show);
        editor.commit();
    }

    public void setUploadDeviceInfo(boolean show) {
        editor.putBoolean("mechat_upload_device_info", show);
        editor.commit();
    }

    public void setPageLoadLength(int length) {
        editor.putInt("mechat_page_load_length", length);
        editor.commit();
    }

    public void setString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key) {
        // Generic read with a null default; getBoolean below defaults to false.
        return preferences.getString(key, null);
    }

    public void setBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void setOnlineSuccess(String unitid, boolean isSuc) {
        // The key is the prefix plus unitid, so each unit has its own flag; a null unitid becomes
        // the text "null".
        editor.putBoolean("is_has_online_suc_" + unitid, isSuc);
        editor.commit();
    }

    public boolean isOnlineSuccess(String unitid) {
        return preferences.getBoolean("is_has_online_suc_" + unitid, false);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setInnerName(String innerName) {
        editor.putString("mechat_innerName", innerName);
        editor.commit();
    }

    public String getInnerName() {
        return preferences.getString("mechat_innerName", null);
    }

    public void setDefaultAvatar(String url) {
        editor.putString("mechat_default_avatar", url);
        editor.commit();
    }

    public String getDefaultAvatar() {
        // Defaults to an empty string, not null, which getAvatar returns as its final fallback.
        return preferences.getString("mechat_default_avatar", "");
    }

    public void setAvatarUrl(String key, String url) {
        // An empty or null key hashes to null and nothing is stored. Otherwise the stored value is
        // the fixed host followed by url.
        String md5Url = CommonUtils.md5(key);
        if (TextUtils.isEmpty(md5Url)) {
            return;
        }
        String avatarUrl = "https://android.chatservice.example/" + url;
        editor.putString(md5Url, avatarUrl);
        editor.commit();
    }

    public String getAvatar(String key) {
        String url;
        // Falls back to the default avatar when the key is empty or has no stored URL.
        String md5Url = CommonUtils.md5(key);
        if (TextUtils.isEmpty(md5Url)) {
            url = getDefaultAvatar();
        } else {
            url = preferences.getString(md5Url, "");
            if (TextUtils.isEmpty(url)) {
                url = getDefaultAvatar();
            }
        }
        return url;
    }
}
