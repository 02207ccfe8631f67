/*
 * Dialog button handler that resends the bind request. It uses the phone number and verification
 * code captured when the listener was built.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

/**
 * 对话框按钮监听器，点击后重新发送绑定请求
 *
 */
class BindDialogRetryListener implements BaseDialog.ButtonClickListener {
    final MobileBindFrameActivity activity;
    /**
     * firstText holds the phone and secondText the code, in the order sendBindRequest takes them.
     */
    final String firstText;
    final String secondText;

    BindDialogRetryListener(MobileBindFrameActivity activity, String phone, String vcode) {
        this.activity = activity;
        this.firstText = phone;
        this.secondText = vcode;
    }

    @Override
    public void onButtonClick(View view) {
        this.activity.sendBindRequest(this.firstText, this.secondText);
    }
}
