/*
 * Dialog button handler that opens the main screen and then finishes the company switch activity.
 * enterMainActivity is called first, while the activity is still running.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

/**
 * SwitchCompanyActivity 对话框按钮监听：点击后跳首页 + finish。
 */
class SwitchCompanyDialogListener implements BaseDialog.ButtonClickListener {

    private final SwitchCompanyActivity activity;

    SwitchCompanyDialogListener(SwitchCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View v) {
        activity.enterMainActivity();
        activity.finish();
    }
}
