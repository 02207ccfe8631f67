/*
 * Stores per-user settings in Android SharedPreferences through a lazily created singleton. The
 * preferences file is chosen on each call from PushConstants.cachedUserName, and most named keys
 * get the customer number from ShellPreferences appended, so one setting can hold a separate value
 * per customer within one file. Named getters and setters wrap those keys with fixed defaults. The
 * generic saveX and getX methods take key and account separately and store key + account, which
 * matches the named keys when account is that customer number. clearUserPrefs and the remove
 * methods delete entries by key list, by prefix or by full key.
 */
package com.dornemex.config.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.melvenix.android.util.Logger;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.utils.PushConstants;

public class UserPrefs {

	private static final String KEY_INVITATION = "invitation";
	private static final String KEY_APP_LAST_UPDATE_TIME = "appLastUpdateTime";
	/**
	 * Base key for the customer number entry itself; getCust3gNoKey appends the ShellPreferences
	 * customer number to it.
	 */
	private static final String cust3gNo = "cust3gNo";
	private static final String KEY_CONTACT_STYLE = "contactStyle";
	private static final String KEY_BOSS_TALK_SHOW = "bosstalkshow";
	private static final String KEY_FUNC_SWITCH = "funcSwitch";
	private static final String KEY_IS_INTEGRATION_MODE = "isIntergrationMode";

	private static final String KEY_IS_DEFAULT_HIDE_PHONE = "isDefaultHidePhone";
	private static final String KEY_IS_INVITE_APPROVE = "isInviteApprove";
	private static final String KEY_FREE_CALL_ENABLE = "freeCallEnable";
	private static final String KEY_GROUP_TALK = "groupTalk";
	private static final String KEY_FILE_SHARE_ENABLE = "fileShareEnable";

	private static final String KEY_CUSTOMER_NAME = "customerName";
	/**
	 * Prefixed to the cached user name to form the preferences file name.
	 */
	public static final String PREFS_NAME_PREFIX = "EMP_SHELL_SP_KEY_";
	private static final String KEY_CUR_RESOLVED_USER_NAME = "curResolvedUserName";
	private static final String KEY_CUR_INSTANCE_NAME = "curInstanceName";
	private static final String KEY_SERVER_URL = "serverUrl";
	private static final String KEY_SSO_MODE = "ssoMode";
	private static final String KEY_PHOTO_SIGN_ENABLE = "photosignenable";
	private static final String KEY_IS_BOSS_MEMBER = "isBossMember";
	private static final String KEY_TODO_MSG_LAST_UPDATE_TIME = "todoMsgLastUpdateTime";
	private static final String KEY_APP_PARAMS = "appParams";
	private static final String KEY_MSG_UNREAD_LAST_UPDATE_TIME = "msgUnreadLastUpdateTime";
	private static final String KEY_APP_ID = "appID";
	private static final String KEY_WIFI_AUTO_ENABLE = "wifiautoenable";
	private static final String KEY_SECURITY = "security";
	private static final String KEY_AUTO_LOGIN = "autoLogin";

	/**
	 * Base keys used like the KEY_ constants, with the customer suffix appended.
	 */
	private static final String password = "password";
	private static final String userName = "userName";

	/**
	 * clearUserPrefs removes these keys. groupTalk, appParams, appLastUpdateTime and
	 * msgUnreadLastUpdateTime are not listed, so a clear leaves them in place.
	 */
	private static final String[] USER_KEYS = { "security", "cust3gNo", "customerName",
			"serverUrl", "userName", "password", "appID", "curInstanceName",
			"curResolvedUserName", "autoLogin", "ssoMode", "invitation", "bosstalkshow",
			"isBossMember", "funcSwitch", "contactStyle", "fileShareEnable", "wifiautoenable",
			"freeCallEnable", "photosignenable", "isInviteApprove", "isIntergrationMode",
			"isDefaultHidePhone", "todoMsgLastUpdateTime" };

	/**
	 * Created on the first getInstance call and shared afterwards.
	 */
	public static UserPrefs instance = null;
	/**
	 * Taken from the application object when the singleton is built, so the application must exist
	 * before the first getInstance call.
	 */
	private Context context = EContactApplication.getInstance().getApplicationContext();

	private UserPrefs() {
	}

	/**
	 * Each call opens a fresh editor on the current file; changes land only when the caller
	 * commits it.
	 */
	private SharedPreferences.Editor getEditor() {
		return getPrefs().edit();
	}

	/**
	 * Looks the file up by the name computed now, so a change to PushConstants.cachedUserName
	 * sends later reads and writes to another file.
	 */
	private SharedPreferences getPrefs() {
		return context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
	}

	/**
	 * Key builders: each appends the current customer number, e.g. suffix "880" turns "security"
	 * into "security880".
	 */
	private String getSecurityKey() {
		return KEY_SECURITY + getUserSuffix();
	}

	private String getCustomerNameKey() {
		return KEY_CUSTOMER_NAME + getUserSuffix();
	}

	private String getServerUrlKey() {
		return KEY_SERVER_URL + getUserSuffix();
	}

	private String getUserNameKey() {
		return userName + getUserSuffix();
	}

	private String getPasswordKey() {
		return password + getUserSuffix();
	}

	private String getAppIdKey() {
		return KEY_APP_ID + getUserSuffix();
	}

	private String getCurInstanceNameKey() {
		return KEY_CUR_INSTANCE_NAME + getUserSuffix();
	}

	private String getCurResolvedUserNameKey() {
		return KEY_CUR_RESOLVED_USER_NAME + getUserSuffix();
	}

	private String getContactStyleKey() {
		return KEY_CONTACT_STYLE + getUserSuffix();
	}

	private String getFreeCallEnableKey() {
		return KEY_FREE_CALL_ENABLE + getUserSuffix();
	}

	private String getGroupTalkKey() {
		return KEY_GROUP_TALK + getUserSuffix();
	}

	private String getAppParamsKey() {
		return KEY_APP_PARAMS + getUserSuffix();
	}

	private String getAppLastUpdateTimeKey() {
		return KEY_APP_LAST_UPDATE_TIME + getUserSuffix();
	}

	private String getTodoMsgLastUpdateTimeKey() {
		return KEY_TODO_MSG_LAST_UPDATE_TIME + getUserSuffix();
	}

	private String getMsgUnreadLastUpdateTimeKey() {
		return KEY_MSG_UNREAD_LAST_UPDATE_TIME + getUserSuffix();
	}

	private String getFileShareEnableKey() {
		return KEY_FILE_SHARE_ENABLE + getUserSuffix();
	}

	/**
	 * Not synchronized; the first caller creates the instance and later calls return it.
	 */
	public static UserPrefs getInstance() {
		if (instance == null) {
			instance = new UserPrefs();
		}
		return instance;
	}

	private String getPrefsName() {
		// E.g. cachedUserName "u1" gives EMP_SHELL_SP_KEY_u1, and a null value gives
		// EMP_SHELL_SP_KEY_null.
		return PREFS_NAME_PREFIX + PushConstants.cachedUserName;
	}

	// Keys are scoped to the current customer
	private String getUserSuffix() {
		// Read each time a key is built, so entries written before the customer number changes
		// stay under the old suffix and are not seen afterwards.
		return ShellPreferences.getInstance().getCust3gNo();
	}

	private String getAutoLoginKey() {
		return KEY_AUTO_LOGIN + getUserSuffix();
	}

	private String getSsoModeKey() {
		return KEY_SSO_MODE + getUserSuffix();
	}

	private String getInvitationKey() {
		return KEY_INVITATION + getUserSuffix();
	}

	private String getWifiAutoEnableKey() {
		return KEY_WIFI_AUTO_ENABLE + getUserSuffix();
	}

	private String getPhotoSignEnableKey() {
		return KEY_PHOTO_SIGN_ENABLE + getUserSuffix();
	}

	private String getBossTalkShowKey() {
		return KEY_BOSS_TALK_SHOW + getUserSuffix();
	}

	private String getIsBossMemberKey() {
		return KEY_IS_BOSS_MEMBER + getUserSuffix();
	}

	private String getFuncSwitchKey() {
		return KEY_FUNC_SWITCH + getUserSuffix();
	}

	private String getIsInviteApproveKey() {
		return KEY_IS_INVITE_APPROVE + getUserSuffix();
	}

	private String getIsIntegrationModeKey() {
		return KEY_IS_INTEGRATION_MODE + getUserSuffix();
	}

	private String getIsDefaultHidePhoneKey() {
		return KEY_IS_DEFAULT_HIDE_PHONE + getUserSuffix();
	}

	/**
	 * Writes under key + account, key first. With account equal to the current customer number
	 * this is the entry a named setter uses, e.g. saveString("880", "serverUrl", v) matches
	 * setServerUrl when the suffix is 880. Returns the result of commit, which is false when the
	 * write to storage failed.
	 */
	public boolean saveString(String account, String key, String value) {
		return getEditor().putString(key + account, value).commit();
	}

	/**
	 * Named setters such as this one commit synchronously and discard the result of commit.
	 */
	public void setTodoMsgLastUpdateTime(long value) {
		getEditor().putLong(getTodoMsgLastUpdateTimeKey(), value).commit();
	}

	/**
	 * getPackageInfo throws NameNotFoundException when the package cannot be found, and that
	 * exception propagates to the caller.
	 */
	public String getVersionName(Activity activity) throws Exception {
		PackageManager packageManager = activity.getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
		return packInfo.versionName;
	}

	public String getAppId() {
		return getPrefs().getString(getAppIdKey(), "");
	}

	public String getServerUrl() {
		return getPrefs().getString(getServerUrlKey(), "");
	}

	/**
	 * Unset flags fall back to the string defaults given in each getter, "0" here.
	 */
	public String getInvitation() {
		return getPrefs().getString(getInvitationKey(), "0");
	}

	public String getWifiAutoEnable() {
		return getPrefs().getString(getWifiAutoEnableKey(), "0");
	}

	public String getPhotoSignEnable() {
		return getPrefs().getString(getPhotoSignEnableKey(), "");
	}

	/**
	 * Whether the password is kept for the next login; the flag LoginHelper.setRememberLogin
	 * stores.
	 */
	public boolean isRememberPassword() {
		// Reads the isBossMember key, so it returns the same value as isBossMember and changes
		// with setBossMember.
		return isBossMember();
	}

	public boolean isBossMember() {
		return getPrefs().getBoolean(getIsBossMemberKey(), false);
	}

	public String getFuncSwitch() {
		return getPrefs().getString(getFuncSwitchKey(), "");
	}

	public String getInviteApprove() {
		// Defaults to "1", unlike most flag getters here, which default to "0" or "".
		return getPrefs().getString(getIsInviteApproveKey(), "1");
	}

	public String getDefaultHidePhone() {
		return getPrefs().getString(getIsDefaultHidePhoneKey(), "");
	}

	public String getIntegrationMode() {
		return getPrefs().getString(getIsIntegrationModeKey(), "0");
	}

	public String getCurResolvedUserName() {
		return getPrefs().getString(getCurResolvedUserNameKey(), "");
	}

	public String getCurInstanceName() {
		return getPrefs().getString(getCurInstanceNameKey(), "");
	}

	public String getContactStyle() {
		// Defaults to "A" when no style is stored.
		return getPrefs().getString(getContactStyleKey(), "A");
	}

	public String getFreeCallEnable() {
		return getPrefs().getString(getFreeCallEnableKey(), "0");
	}

	public String getGroupTalk() {
		return getPrefs().getString(getGroupTalkKey(), "0");
	}

	/**
	 * Stored as an int through setSecurity; 0 when unset.
	 */
	public int getSecurity() {
		return getPrefs().getInt(getSecurityKey(), 0);
	}

	/**
	 * Public; the returned key is the one getCust3gNo and setCust3gNo use.
	 */
	public String getCust3gNoKey() {
		return cust3gNo + getUserSuffix();
	}

	public boolean isSsoMode() {
		return getPrefs().getBoolean(getSsoModeKey(), false);
	}

	public boolean isAutoLogin() {
		// Unlike the other boolean flags here, auto login counts as on until it is set to false.
		return getPrefs().getBoolean(getAutoLoginKey(), true);
	}

	public String getBossTalkShow() {
		return getPrefs().getString(getBossTalkShowKey(), "");
	}

	public String getAppParams() {
		return getPrefs().getString(getAppParamsKey(), "");
	}

	public String getAppLastUpdateTime() {
		return getPrefs().getString(getAppLastUpdateTimeKey(), "");
	}

	public String getMsgUnreadLastUpdateTime() {
		return getPrefs().getString(getMsgUnreadLastUpdateTimeKey(), "");
	}

	/**
	 * 0 means no time has been stored yet.
	 */
	public long getTodoMsgLastUpdateTime() {
		return getPrefs().getLong(getTodoMsgLastUpdateTimeKey(), 0);
	}

	public String getFileShareEnable() {
		return getPrefs().getString(getFileShareEnableKey(), "0");
	}

	public boolean saveLong(String account, String key, long value) {
		return getEditor().putLong(key + account, value).commit();
	}

	/**
	 * Opens the same file as getPrefs; missing entries read as 0, as in getInt below.
	 */
	public long getLong(String account, String key) {
		return context.getSharedPreferences(this.getPrefsName(), Context.MODE_PRIVATE).getLong(key + account, 0);
	}

	public String getString(String account, String key) {
		return context.getSharedPreferences(this.getPrefsName(), Context.MODE_PRIVATE).getString(key + account, "");
	}

	/**
	 * getString4, getLong3 and getInt3 read the per-account keys like getString, getLong and getInt.
	 */
	public String getString4(String account, String key) {
		return getString(account, key);
	}

	public long getLong3(String account, String key) {
		return getLong(account, key);
	}

	public int getInt3(String account, String key) {
		return getInt(account, key);
	}

	/**
	 * "1" when file sharing is on; same as getFileShareEnable.
	 */
	public String getFileShareFlag() {
		return getFileShareEnable();
	}

	public int getInt(String account, String key) {
		return context.getSharedPreferences(this.getPrefsName(), Context.MODE_PRIVATE).getInt(key + account, 0);
	}

	public boolean getBoolean(String account, String key) {
		// Missing entries read as false; getBooleanOrDefault takes another default.
		return getBooleanOrDefault(account, key, false);
	}

	public void setAutoLogin(boolean value) {
		getEditor().putBoolean(getAutoLoginKey(), value).commit();
	}

	public void setBossMember(boolean value) {
		getEditor().putBoolean(getIsBossMemberKey(), value).commit();
	}

	public void setSsoMode(boolean value) {
		getEditor().putBoolean(getSsoModeKey(), value).commit();
	}

	public String getCust3gNo() {
		return getPrefs().getString(getCust3gNoKey(), "");
	}

	public String getCustomerName() {
		return getPrefs().getString(getCustomerNameKey(), "");
	}

	public String getPassword() {
		return getPrefs().getString(getPasswordKey(), "");
	}

	public String getUserName() {
		return getPrefs().getString(getUserNameKey(), "");
	}

	public boolean saveBoolean(String account, String key, boolean value) {
		return getEditor().putBoolean(key + account, value).commit();
	}

	public boolean getBooleanOrDefault(String account, String key, boolean value) {
		// The default is returned only when the entry is absent; a stored value of another type
		// makes getBoolean throw ClassCastException.
		return context.getSharedPreferences(this.getPrefsName(), Context.MODE_PRIVATE).getBoolean(key + account, value);
	}

	public void setSecurity(int value) {
		getEditor().putInt(getSecurityKey(), value).commit();
	}

	public boolean saveInt(String account, String key, int value) {
		return getEditor().putInt(key + account, value).commit();
	}

	public void setCurInstanceName(String value) {
		getEditor().putString(getCurInstanceNameKey(), value).commit();
	}

	public void setContactStyle(String value) {
		getEditor().putString(getContactStyleKey(), value).commit();
	}

	public void setGroupTalk(String value) {
		getEditor().putString(getGroupTalkKey(), value).commit();
	}

	public void setFreeCallEnable(String value) {
		getEditor().putString(getFreeCallEnableKey(), value).commit();
	}

	/**
	 * Removes each USER_KEYS entry with account appended, then commits once. account need not be
	 * the current customer number, so another customer's entries can be cleared.
	 */
	public void clearUserPrefs(String account) {
		SharedPreferences.Editor editor = context.getSharedPreferences(this.getPrefsName(), Context.MODE_PRIVATE).edit();
		for (String key : USER_KEYS) {
			editor.remove(key + account);
		}
		editor.commit();
	}

	public void setBossTalkShow(String value) {
		getEditor().putString(getBossTalkShowKey(), value).commit();
	}

	public void setAppParams(String value) {
		getEditor().putString(getAppParamsKey(), value).commit();
	}

	public void setAppLastUpdateTime(String value) {
		getEditor().putString(getAppLastUpdateTimeKey(), value).commit();
	}

	public void setMsgUnreadLastUpdateTime(String value) {
		getEditor().putString(getMsgUnreadLastUpdateTimeKey(), value).commit();
	}

	public void setCurResolvedUserName(String value) {
		getEditor().putString(getCurResolvedUserNameKey(), value).commit();
	}

	public void setFileShareEnable(String value) {
		getEditor().putString(getFileShareEnableKey(), value).commit();
	}

	/**
	 * Matches raw stored keys, so a base key used as the prefix removes that setting for every
	 * customer, e.g. "serverUrl" removes serverUrl880 and serverUrl990. Removals take effect
	 * together at the single commit after the loop. Each key is logged when scanned and again when
	 * removed.
	 */
	public void removeKeysWithPrefix(String prefix) {
		SharedPreferences.Editor editor = getPrefs().edit();
		for (String key : getPrefs().getAll().keySet()) {
			Logger.logDebug("SharedPreferences", key);
			if (key.startsWith(prefix)) {
				editor.remove(key);
				Logger.logDebug("SharedPreferences", key);
			}
		}
		editor.commit();
	}

	public void removeKey(String key) {
		// Takes the full stored key; no customer suffix is added.
		getEditor().remove(key).commit();
	}

	public void setAppId(String value) {
		getEditor().putString(getAppIdKey(), value).commit();
	}

	public void setCust3gNo(String value) {
		// Stored under cust3gNo plus the ShellPreferences customer number, so it is found again
		// only while that number stays the same.
		getEditor().putString(getCust3gNoKey(), value).commit();
	}

	public void setCustomerName(String value) {
		getEditor().putString(getCustomerNameKey(), value).commit();
	}

	public void setPassword(String value) {
		getEditor().putString(getPasswordKey(), value).commit();
	}

	public void setUserName(String value) {
		getEditor().putString(getUserNameKey(), value).commit();
	}

	public void setServerUrl(String value) {
		getEditor().putString(getServerUrlKey(), value).commit();
	}

	public void setInvitation(String value) {
		getEditor().putString(getInvitationKey(), value).commit();
	}

	public void setWifiAutoEnable(String value) {
		getEditor().putString(getWifiAutoEnableKey(), value).commit();
	}

	public void setPhotoSignEnable(String value) {
		getEditor().putString(getPhotoSignEnableKey(), value).commit();
	}

	public void setFuncSwitch(String value) {
		getEditor().putString(getFuncSwitchKey(), value).commit();
	}

	public void setInviteApprove(String value) {
		getEditor().putString(getIsInviteApproveKey(), value).commit();
	}

	public void setDefaultHidePhone(String value) {
		getEditor().putString(getIsDefaultHidePhoneKey(), value).commit();
	}

	public void setIntegrationMode(String value) {
		getEditor().putString(getIsIntegrationModeKey(), value).commit();
	}

}
