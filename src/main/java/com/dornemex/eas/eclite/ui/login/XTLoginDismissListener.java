/*
 * Dialog button listener for the XT login page; its click adds nothing beyond the dialog's own
 * handling.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.DialogInterface;

/**
 * 登录页对话框点击监听器
 */
class XTLoginDismissListener implements DialogInterface.OnClickListener {

    final XTLoginActivity activity;

    XTLoginDismissListener(XTLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No action
    }
}
