package com.dornemex.common.config.prefs;

/**
 * 当前用户的设置，见 {@link com.dornemex.config.prefs.UserPrefs}。
 */
public class UserPrefs {

    public static com.dornemex.config.prefs.UserPrefs getInstance() {
        return com.dornemex.config.prefs.UserPrefs.getInstance();
    }
}
