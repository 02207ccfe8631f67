/*
 * Dialog button handler that turns on WiFi sign-in in the user preferences and then submits the
 * WiFi and position.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.dailog.BaseDialog;

/**
 * 对话框按钮监听器，点击后开启WiFi签到并提交
 */
class CheckPointDialogConfirmListener implements BaseDialog.ButtonClickListener {
    final MoBileSignSetCheckPointActivity activity;

    CheckPointDialogConfirmListener(MoBileSignSetCheckPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view) {
        // The preference is saved first, so it is already set when the submit runs.
        UserPrefs.setOpenWifiSign(true);
        this.activity.submitWifiAndPosition();
    }
}
