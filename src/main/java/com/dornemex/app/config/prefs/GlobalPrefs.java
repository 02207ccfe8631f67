package com.dornemex.app.config.prefs;

import com.dornemex.config.prefs.ShellPreferences;

/**
 * 与用户无关的全局开关（邀请、老板说、功能开关），保存在 {@link ShellPreferences} 中。
 * 每个用户自己的一份保存在 UserPrefs 中。
 */
public class GlobalPrefs {

    private static final String KEY_INVITATION = "global_invitation";
    private static final String KEY_BOSS_TALK_SHOW = "global_bosstalkshow";
    private static final String KEY_FUNC_SWITCH = "global_funcswitch";

    private static final GlobalPrefs INSTANCE = new GlobalPrefs();

    public static GlobalPrefs getInstance() {
        return INSTANCE;
    }

    public void setInvitation(String value) {
        ShellPreferences.getInstance().putString2(KEY_INVITATION, value);
    }

    public String getInvitation() {
        return ShellPreferences.getInstance().getString3(KEY_INVITATION);
    }

    public void setBossTalkShow(String value) {
        ShellPreferences.getInstance().putString2(KEY_BOSS_TALK_SHOW, value);
    }

    public String getBossTalkShow() {
        return ShellPreferences.getInstance().getString3(KEY_BOSS_TALK_SHOW);
    }

    public void setFuncSwitch(String value) {
        ShellPreferences.getInstance().putString2(KEY_FUNC_SWITCH, value);
    }

    public String getFuncSwitch() {
        return ShellPreferences.getInstance().getString3(KEY_FUNC_SWITCH);
    }
}
