/*
 * Dialog button handler that finishes the check point screen with result code 37, the same effect
 * as CheckPointDialogCloseListener.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

/**
 * 对话框按钮监听器，点击后结束页面
 */
class CheckPointDialogDismissListener implements BaseDialog.ButtonClickListener {
    final MoBileSignSetCheckPointActivity activity;

    CheckPointDialogDismissListener(MoBileSignSetCheckPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view) {
        this.activity.finishWithResult(37);
    }
}
