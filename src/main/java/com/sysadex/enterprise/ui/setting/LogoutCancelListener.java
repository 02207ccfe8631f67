/*
 * Negative-button handler for the logout confirmation dialog. It leaves the session as it is, and
 * the AlertDialog closes on its own when the button is pressed.
 */
package com.sysadex.enterprise.ui.setting;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {
    final SettingActivity settingActivity;

    LogoutCancelListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // nothing to do
    }
}
