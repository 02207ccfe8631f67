/*
 * Dialog button handler whose only effect is to hide the soft keyboard for the preview activity.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.AppUtils;

class HideKeyboardListener implements BaseDialog.ButtonClickListener {
    final FilePreviewActivity activity;

    HideKeyboardListener(FilePreviewActivity filePreviewActivity) {
        this.activity = filePreviewActivity;
    }

    @Override
    public void onButtonClick(View v) {
        AppUtils.hideKeyboard(this.activity);
    }
}
