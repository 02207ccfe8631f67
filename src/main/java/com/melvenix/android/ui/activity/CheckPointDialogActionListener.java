/*
 * Dialog button handler that deletes the current check point through the activity, with no further
 * confirmation in this class.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

/**
 * 对话框按钮监听器，删除当前打卡地点
 *
 */
class CheckPointDialogActionListener implements BaseDialog.ButtonClickListener {
    final MoBileSignSetCheckPointActivity activity;

    CheckPointDialogActionListener(MoBileSignSetCheckPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view) {
        this.activity.deleteCheckPoint();
    }
}
