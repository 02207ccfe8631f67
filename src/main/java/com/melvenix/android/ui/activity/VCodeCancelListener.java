/*
 * Cancel button of the SMS verify dialog opened by VCodeRequestClickListener. It only reports the
 * cancel choice, reaching the activity through the parent listener.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.EventReporter;

/**
 * 对话框“取消”按钮的响应监听器
 *
 */
class VCodeCancelListener implements BaseDialog.ButtonClickListener {
    final VCodeRequestClickListener parent;

    VCodeCancelListener(VCodeRequestClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void onButtonClick(View view) {
        EventReporter.reportVcodeUpcheckType(this.parent.activity.activity, "取消");
    }
}
