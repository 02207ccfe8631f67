package com.dornemex.shell.common.config;

import com.dornemex.config.prefs.UserPrefs;

/**
 * 当前企业的设置，见 {@link UserPrefs}。
 */
public class CompanyPrefs {

    public static UserPrefs getInstance() {
        return UserPrefs.getInstance();
    }
}
