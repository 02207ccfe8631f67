package com.dornemex.app.config.prefs;

import com.dornemex.config.prefs.UserPrefs;

/**
 * 当前用户的设置，见 {@link UserPrefs}。
 */
public class AppPrefs {

    public static UserPrefs getInstance() {
        return UserPrefs.getInstance();
    }
}
