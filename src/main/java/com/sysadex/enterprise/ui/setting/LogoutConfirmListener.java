/*
 * Positive-button handler for the logout dialog. It starts a LogoutRunnable on a new thread, runs
 * the local logout through SessionManager, and then closes the settings screen.
 */
package com.sysadex.enterprise.ui.setting;

import android.content.DialogInterface;

import com.sysadex.enterprise.session.SessionManager;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity settingActivity;

    LogoutConfirmListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new Thread(new LogoutRunnable(this)).start();

        // 执行本地退出登录操作
        SessionManager.logout(settingActivity);
        // finish runs only after the local logout call returns on this thread, so the screen never
        // closes before that call.
        settingActivity.finish();
    }
}
