/*
 * Dialog button handler with an empty click action, for a button that must have a listener but
 * should start no work.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class EmptyDialogListener implements BaseDialog.ButtonClickListener {
    final FilePreviewActivity activity;

    EmptyDialogListener(FilePreviewActivity filePreviewActivity) {
        this.activity = filePreviewActivity;
    }

    @Override
    public void onButtonClick(View v) {
    }
}
