/*
 * Treats cancelling a bind dialog as a failed send, handing control to the activity's
 * onSendFailed.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

/**
 * 对话框被取消时的响应监听器
 *
 */
class BindCancelListener implements DialogInterface.OnCancelListener {
    final MobileBindFrameActivity activity;

    BindCancelListener(MobileBindFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.onSendFailed();
    }
}
