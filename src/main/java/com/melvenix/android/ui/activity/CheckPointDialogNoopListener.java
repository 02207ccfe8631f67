/*
 * Dialog button handler whose click has no effect here; the stored activity reference is never
 * read in this class.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

/**
 * 对话框按钮监听器，点击后什么都不做
 *
 */
class CheckPointDialogNoopListener implements BaseDialog.ButtonClickListener {
    final MoBileSignSetCheckPointActivity activity;

    CheckPointDialogNoopListener(MoBileSignSetCheckPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view) {
    }
}
