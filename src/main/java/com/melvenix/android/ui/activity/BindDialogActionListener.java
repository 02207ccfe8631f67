/*
 * Dialog button handler that treats the click as a failed send. The bind activity then runs the
 * same path as when its dialog is cancelled.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

/**
 * 对话框按钮监听器，点击后按发送失败处理
 *
 */
class BindDialogActionListener implements BaseDialog.ButtonClickListener {
    final MobileBindFrameActivity activity;

    BindDialogActionListener(MobileBindFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view) {
        this.activity.onSendFailed();
    }
}
