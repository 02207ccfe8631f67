/*
 * Wraps one private SharedPreferences file, EMP_SHELL_SP_KEY, behind a lazily created instance. It
 * offers typed get and put helpers plus a few named settings. Every write goes through commit, so
 * it finishes before the method returns, and the put helpers pass back whether the write
 * succeeded. The current account number is held in memory and loaded from the file on demand. That
 * number, together with PushConstants.cachedUserName, forms part of the per-account masking-prompt
 * keys, while the last request time sits under one fixed key.
 */
package com.dornemex.config.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.utils.PushConstants;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 存储部分与空心层相关的用户偏好数据
 */
public class ShellPreferences {

    public static ShellPreferences instance = null;
    public static final String PREFS_NAME = "EMP_SHELL_SP_KEY";
    public static final String LATEST_CUST_3G_NO_KEY = "latestCust3gNo";

    public static final String CONTACT_MASKING_PROMPT_PREFIX = "contact_masking_prompt_";
    public static final String ORG_MASKING_PROMPT_PREFIX = "org_masking_prompt_";
    public static final String CONTACT_SELECT_MASKING_PROMPT_PREFIX = "contact_select_masking_prompt_";
    public static final String APP_MASKING_PROMPT_DIALOG_KEY = "app_masking_prompt_dialog";

    /**
     * Taken from the application when the instance is built, so the application must exist before
     * the first getInstance call.
     */
    private Context context = EContactApplication.getInstance().getApplicationContext();
    private String cust3gNo;
    private long lastRequestTime;

    private ShellPreferences() {
    }

    public static ShellPreferences getInstance() {
        if (instance == null) {
            instance = new ShellPreferences();
        }
        return instance;
    }

    /**
     * Each call opens a new editor on a fresh lookup of the preferences file, and every writer
     * here commits its own editor.
     */
    private SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * For example, account 1001 and cached user name u1 give contact_masking_prompt_1001_u1, so
     * each account and user pair keeps its own flag.
     */
    private String getContactMaskingPromptKey() {
        return CONTACT_MASKING_PROMPT_PREFIX + getCust3gNo() + "_" + PushConstants.cachedUserName;
    }

    private String getOrgMaskingPromptKey() {
        return ORG_MASKING_PROMPT_PREFIX + getCust3gNo() + "_" + PushConstants.cachedUserName;
    }

    private String getContactSelectMaskingPromptKey() {
        return CONTACT_SELECT_MASKING_PROMPT_PREFIX + getCust3gNo() + "_" + PushConstants.cachedUserName;
    }

    public boolean getBoolean2(String key, boolean def) {
        return getPrefs().getBoolean(key, def);
    }

    public boolean putBoolean2(String key, boolean value) {
        return getEditor().putBoolean(key, value).commit();
    }

    public boolean getBooleanDefaultFalse(String key) {
        return getBoolean2(key, false);
    }

    public boolean putInt3(String key, int value) {
        return getEditor().putInt(key, value).commit();
    }

    public int getInt2(String key) {
        // A missing key reads back as 0.
        return getPrefs().getInt(key, 0);
    }

    public void setLatestRequestTime(long latestRequestTime) {
        // Writes the same latestRequestTime key as recordRequestTime but leaves the
        // lastRequestTime field unchanged.
        getEditor().putLong("latestRequestTime", latestRequestTime).commit();
    }

    public String getCust3gNo() {
        // A null or empty field causes a reload from the file on each call, so an account number
        // that was never saved keeps reading back as empty.
        if (!StrUtils.isEmptyOrNullString(this.cust3gNo)) {
            return this.cust3gNo;
        } else {
            loadCust3gNo();
            return this.cust3gNo;
        }
    }

    public boolean isContactMaskingPrompt() {
        // Defaults to true, so the prompt counts as on until it is set to false for this account
        // and user.
        return getPrefs().getBoolean(getContactMaskingPromptKey(), true);
    }

    public boolean isAppMaskingPrompt() {
        // Uses one fixed key, so this flag is shared by every account and user.
        return getPrefs().getBoolean(APP_MASKING_PROMPT_DIALOG_KEY, true);
    }

    public boolean isOrgMaskingPrompt() {
        return getPrefs().getBoolean(getOrgMaskingPromptKey(), true);
    }

    public boolean isContactSelectMaskingPrompt() {
        return getPrefs().getBoolean(getContactSelectMaskingPromptKey(), true);
    }


    public void recordRequestTime() {
        // The field holds the same time, but getLastRequestTime reads the stored value rather than
        // the field.
        this.lastRequestTime = System.currentTimeMillis();
        getEditor().putLong("latestRequestTime", lastRequestTime).commit();
    }

    public long getLastRequestTime() {
        return getPrefs().getLong("latestRequestTime", 0L);
    }

    public void loadCust3gNo() {
        // A missing key yields an empty string, never null.
        this.cust3gNo = getPrefs().getString(LATEST_CUST_3G_NO_KEY, "");
    }

    public boolean putLong2(String key, long value) {
        return getEditor().putLong(key, value).commit();
    }

    public long getLong2(String key) {
        return getPrefs().getLong(key, 0L);
    }

    public String getString3(String key) {
        return getPrefs().getString(key, "");
    }

    public boolean putString2(String key, String value) {
        return getEditor().putString(key, value).commit();
    }

    /**
     * getString and getStoredString read like getString3, putString writes like putString2, and
     * getStringSet reads like getStringSet2.
     */
    public String getString(String key) {
        return getString3(key);
    }

    public String getStoredString(String key) {
        return getString3(key);
    }

    public boolean putString(String key, String value) {
        return putString2(key, value);
    }

    public Set<String> getStringSet(String key) {
        return getStringSet2(key);
    }

    public Set<String> getStringSet2(String key) {
        // A missing key returns a new, empty LinkedHashSet.
        return getPrefs().getStringSet(key, new LinkedHashSet<>());
    }

    public boolean putStringSet2(String key, Set<String> values) {
        return getEditor().putStringSet(key, values).commit();
    }

    public void setCust3gNo(String cust3gNo) {
        // The in-memory value changes only when commit reports success, which keeps it in step
        // with the file.
        boolean result = getEditor().putString(LATEST_CUST_3G_NO_KEY, cust3gNo).commit();
        if (result) {
            this.cust3gNo = cust3gNo;
        }
    }

    public void setContactMaskingPrompt(boolean contactMaskingPrompt) {
        getEditor().putBoolean(getContactMaskingPromptKey(), contactMaskingPrompt).commit();
    }

    public void setAppMaskingPrompt(boolean contactMaskingPrompt) {
        getEditor().putBoolean(APP_MASKING_PROMPT_DIALOG_KEY, contactMaskingPrompt).commit();
    }

    public void setOrgMaskingPrompt(boolean maskingPrompt) {
        getEditor().putBoolean(getOrgMaskingPromptKey(), maskingPrompt).commit();
    }

    public void setContactSelectMaskingPrompt(boolean maskingPrompt) {
        getEditor().putBoolean(getContactSelectMaskingPromptKey(), maskingPrompt).commit();
    }


}
