package com.dornemex.app.config.user;

import com.dornemex.config.prefs.UserPrefs;

/**
 * 当前用户的功能开关。
 */
public class UserConfig {

    private static final UserConfig INSTANCE = new UserConfig();

    public static UserConfig getInstance() {
        return INSTANCE;
    }

    /**
     * "1" when group voice meetings are open to this company (the group talk switch).
     */
    public String getVoiceMeetingSwitch() {
        return UserPrefs.getInstance().getGroupTalk();
    }
}
