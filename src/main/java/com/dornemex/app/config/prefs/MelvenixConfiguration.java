package com.dornemex.app.config.prefs;

import com.dornemex.config.prefs.UserPrefs;

/**
 * 企业的邀请设置：是否开放邀请（"0"/"1"），以及邀请是否需要管理员审核（"0"/"1"）。
 */
public class MelvenixConfiguration {

    private static final MelvenixConfiguration INSTANCE = new MelvenixConfiguration();

    public static MelvenixConfiguration getInstance() {
        return INSTANCE;
    }

    public String getInviteType() {
        return UserPrefs.getInstance().getInvitation();
    }

    public String getInviteMode() {
        return UserPrefs.getInstance().getInviteApprove();
    }
}
