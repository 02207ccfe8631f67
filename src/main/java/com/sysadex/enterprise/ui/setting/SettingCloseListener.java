/*
 * Click handler for the back button on the settings title bar, closing SettingActivity by calling
 * finish on it.
 */
package com.sysadex.enterprise.ui.setting;

import android.view.View;

class SettingCloseListener implements View.OnClickListener {
    final SettingActivity settingActivity;

    SettingCloseListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override public void onClick(View v) {
        settingActivity.finish();
    }
}
