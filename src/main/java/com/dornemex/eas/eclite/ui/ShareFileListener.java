/*
 * Dialog button handler that hides the keyboard, then shares the previewed file as an attachment
 * from the file path given at construction.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AppUtils;

class ShareFileListener implements BaseDialog.ButtonClickListener {
    final FilePreviewActivity activity;
    final String filePath;

    ShareFileListener(FilePreviewActivity filePreviewActivity, String filePath) {
        this.activity = filePreviewActivity;
        // The path is fixed here, so later changes on the activity are not seen.
        this.filePath = filePath;
    }

    @Override
    public void onButtonClick(View v) {
        AppUtils.hideKeyboard(this.activity);
        ActivityNavigator.shareAttachment(this.activity, this.activity.previewFile, this.filePath);
    }
}
