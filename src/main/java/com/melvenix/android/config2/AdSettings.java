/*
 * Keeps boolean flags under caller-chosen keys in a SharedPrefs store named "melvenix_common_ad",
 * which is created on first use and then reused. clear() calls AdBanner.reset() and then clears
 * and commits the store's editor. Keys that were never set read as false.
 */
package com.melvenix.android.config2;

import com.melvenix.android.util.SharedPrefs;
import com.melvenix.android.ui.baseview.impl.AdBanner;

/**
 * 广告相关设置数据存储
 */
public class AdSettings {

    private static final String PREFS_NAME_AD = "melvenix_common_ad";

    private static SharedPrefs prefStore;

    private static SharedPrefs getPrefStore() {
        if (prefStore == null) {
            prefStore = new SharedPrefs(PREFS_NAME_AD);
        }
        return prefStore;
    }

    public static void clear() {
        AdBanner.reset();
        getPrefStore().getEditor().clear().commit();
    }

    public static boolean isAdFlagSet(String key) {
        return getPrefStore().getBoolean(key, false);
    }

    public static void setAdFlag(String key, boolean value) {
        getPrefStore().saveBoolean(key, value);
    }

}
