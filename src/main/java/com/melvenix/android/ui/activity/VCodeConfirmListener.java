/*
 * Confirm button of the SMS verify dialog. It asks the activity to request the verification code
 * again, then reports the confirm choice, reaching the activity through the parent listener.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.EventReporter;

/**
 * 对话框“确定”按钮的响应监听器
 *
 */
class VCodeConfirmListener implements BaseDialog.ButtonClickListener {
    final VCodeRequestClickListener parent;

    VCodeConfirmListener(VCodeRequestClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void onButtonClick(View view) {
        this.parent.activity.requestVerifyCodeAgain();
        EventReporter.reportVcodeUpcheckType(this.parent.activity.activity, "确定");
    }
}
