/*
 * Persists the logged-in user's profile and token, plus a group of open-API authorisation fields,
 * in the shared store from AppPreferences.getPrefs(). saveUser and loadUser work on the same eight
 * keys, and isLoggedIn depends on the token that loadUser reads back. saveOAuthInfo, loadOAuthInfo
 * and clearOAuthInfo likewise work on one group of seven keys. Each write goes straight to the
 * preferences with one put per field, and each load builds a fresh object.
 */
package com.sysadex.enterprise.local.storage;

import android.text.TextUtils;

import com.sysadex.enterprise.model.UserAttach;
import com.sysadex.enterprise.model.UserInfo;

@SuppressWarnings("unused")
public class LoginStorage {
    /**
     * Keys for the user profile written by saveUser; the user id and expiry are stored as int and
     * long, the rest as strings.
     */
    private static final String LAST_LOGIN_USER_ID_KEY = "LAST_LOGIN_USER_ID";
    private static final String LAST_LOGIN_USER_IDNO_KEY = "LAST_LOGIN_USER_IDNO";
    /**
     * The nickname and avatar keys are public so other code can read those two values by key.
     */
    public static final String LAST_LOGIN_USER_NICKNAME_KEY = "LAST_LOGIN_USER_NICKNAME";
    private static final String EMAIL = "LAST_LOGIN_USER_EMAIL";
    private static final String PHONE = "LAST_LOGIN_USER_PHONE";
    public static final String LAST_LOGIN_USER_AVATAR_KEY = "LAST_LOGIN_USER_AVATAR";
    private static final String LAST_LOGIN_USER_TOKEN_KEY = "LAST_LOGIN_USER_TOKEN";
    private static final String LAST_LOGIN_USER_EXPIRE_KEY = "LAST_LOGIN_USER_EXPIRE";

    /**
     * These short, generic key names share the store with the AppPreferences keys, so a new key
     * there must not reuse id, token, oid and the like.
     */
    private static final String WB_USER_ID_KEY = "wbUserId";
    private static final String ID = "id";
    private static final String O_ID_KEY = "oid";
    private static final String TOKEN_KEY = "token";
    private static final String OAUTH_TOKEN_SECRET_KEY = "oauth_token_secret";
    private static final String OPEN_ID_KEY = "openId";
    private static final String OAUTH_TOKEN_KEY = "oauth_token";


    /**
     * 检查当前用户是否已登录
     */
    public static boolean isLoggedIn() {
        // Loads every stored field just to test the token, so the user counts as logged in exactly
        // when a non-empty access token is stored.
        UserInfo userInfo = loadUser();
        return !TextUtils.isEmpty(userInfo.getAccess_token());
    }

    /**
     * 保存当前登录的用户信息到shared preference中
     */
    public static void saveUser(UserInfo userInfo) {
        // The id is written with putInt2 and read back with getInt in loadUser; the expiry is a
        // long on both sides.
        AppPreferences.getPrefs().putInt2(LAST_LOGIN_USER_ID_KEY, userInfo.getUserId());
        AppPreferences.getPrefs().putString(LAST_LOGIN_USER_IDNO_KEY, userInfo.getIdNo());
        AppPreferences.getPrefs().putString(LAST_LOGIN_USER_NICKNAME_KEY, userInfo.getNickname());
        AppPreferences.getPrefs().putString(EMAIL, userInfo.getEmail());
        AppPreferences.getPrefs().putString(PHONE, userInfo.getPhone());
        AppPreferences.getPrefs().putString(LAST_LOGIN_USER_AVATAR_KEY, userInfo.getAvatar());
        AppPreferences.getPrefs().putString(LAST_LOGIN_USER_TOKEN_KEY, userInfo.getAccess_token());
        AppPreferences.getPrefs().putLong(LAST_LOGIN_USER_EXPIRE_KEY, userInfo.getExpires_in());
    }

    /**
     * 从shared preference读取当前登录的用户信息
     */
    public static UserInfo loadUser() {
        UserInfo userInfo = new UserInfo();
        // Unset values come back as -1 for the id and expiry and null for the strings, so a
        // never-saved user yields an object with those defaults rather than null.
        userInfo.setUserId(AppPreferences.getPrefs().getInt(LAST_LOGIN_USER_ID_KEY, -1));
        userInfo.setIdNo(AppPreferences.getPrefs().getString(LAST_LOGIN_USER_IDNO_KEY, null));
        userInfo.setNickname(AppPreferences.getPrefs().getString(LAST_LOGIN_USER_NICKNAME_KEY, null));
        userInfo.setEmail(AppPreferences.getPrefs().getString(EMAIL, null));
        userInfo.setPhone(AppPreferences.getPrefs().getString(PHONE, null));
        userInfo.setAvatar(AppPreferences.getPrefs().getString(LAST_LOGIN_USER_AVATAR_KEY, null));
        userInfo.setAccess_token(AppPreferences.getPrefs().getString(LAST_LOGIN_USER_TOKEN_KEY, null));
        userInfo.setExpires_in(AppPreferences.getPrefs().getLong(LAST_LOGIN_USER_EXPIRE_KEY, -1));
        return userInfo;
    }

    /**
     * 读取微博开放API授权信息
     */
    public static UserAttach loadOAuthInfo() {
        // Builds a fresh UserAttach from the seven open-API keys, each null when unset.
        UserAttach userAttach = new UserAttach();
        userAttach.setWbUserId(AppPreferences.getPrefs().getString(WB_USER_ID_KEY, null));
        userAttach.setId(AppPreferences.getPrefs().getString(ID, null));
        userAttach.setoId(AppPreferences.getPrefs().getString(O_ID_KEY, null));
        userAttach.setToken(AppPreferences.getPrefs().getString(TOKEN_KEY, null));
        userAttach.setOauth_token_secret(AppPreferences.getPrefs().getString(OAUTH_TOKEN_SECRET_KEY, null));
        userAttach.setOpenId(AppPreferences.getPrefs().getString(OPEN_ID_KEY, null));
        userAttach.setOauth_token(AppPreferences.getPrefs().getString(OAUTH_TOKEN_KEY, null));
        return userAttach;
    }

    public static void clearAccessToken() {
        // Only the token key is written with null; the other profile fields are left as they are.
        AppPreferences.getPrefs().putString(LAST_LOGIN_USER_TOKEN_KEY, null);
    }

    public static void setTestAccessToken() {
        // Stores the fixed token "abc", which is non-empty, so isLoggedIn returns true afterwards.
        AppPreferences.getPrefs().putString(LAST_LOGIN_USER_TOKEN_KEY, "abc");
    }

    /**
     * 清除用户微博开放API的授权信息
     */
    public static void clearOAuthInfo() {
        // Writes null to each of the seven keys read by loadOAuthInfo.
        AppPreferences.getPrefs().putString(WB_USER_ID_KEY, null);
        AppPreferences.getPrefs().putString(ID, null);
        AppPreferences.getPrefs().putString(O_ID_KEY, null);
        AppPreferences.getPrefs().putString(TOKEN_KEY, null);
        AppPreferences.getPrefs().putString(OAUTH_TOKEN_SECRET_KEY, null);
        AppPreferences.getPrefs().putString(OPEN_ID_KEY, null);
        AppPreferences.getPrefs().putString(OAUTH_TOKEN_KEY, null);
    }

    /**
     * 保存微博开放API的密钥信息
     */
    public static void saveOAuthInfo(UserAttach userAttach) {
        // Writes the same seven keys that loadOAuthInfo reads, one put per field.
        AppPreferences.getPrefs().putString(WB_USER_ID_KEY, userAttach.getWbUserId());
        AppPreferences.getPrefs().putString(ID, userAttach.getId());
        AppPreferences.getPrefs().putString(O_ID_KEY, userAttach.getoId());
        AppPreferences.getPrefs().putString(TOKEN_KEY, userAttach.getToken());
        AppPreferences.getPrefs().putString(OAUTH_TOKEN_SECRET_KEY, userAttach.getOauth_token_secret());
        AppPreferences.getPrefs().putString(OPEN_ID_KEY, userAttach.getOpenId());
        AppPreferences.getPrefs().putString(OAUTH_TOKEN_KEY, userAttach.getOauth_token());
    }
}
