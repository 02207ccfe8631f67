package com.dornemex.app.config.prefs;

import com.dornemex.config.prefs.UserPrefs;

/**
 * 保存的登录账号和密码，存放在 {@link UserPrefs} 中。
 */
public class AccountPrefs {

    private static final AccountPrefs INSTANCE = new AccountPrefs();

    public static AccountPrefs getInstance() {
        return INSTANCE;
    }

    public void setUserName(String userName) {
        UserPrefs.getInstance().setUserName(userName);
    }

    public String getUserName() {
        return UserPrefs.getInstance().getUserName();
    }

    public void setPassword(String password) {
        UserPrefs.getInstance().setPassword(password);
    }

    public String getPassword() {
        return UserPrefs.getInstance().getPassword();
    }

    public boolean isRememberPassword() {
        return UserPrefs.getInstance().isRememberPassword();
    }
}
