/*
 * Dialog button handler that resumes the preview activity's download task when pressed. If no task
 * exists, it does nothing.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class PreviewCancelDownloadListener implements BaseDialog.ButtonClickListener {
    final FilePreviewActivity activity;

    PreviewCancelDownloadListener(FilePreviewActivity filePreviewActivity) {
        this.activity = filePreviewActivity;
    }

    @Override
    public void onButtonClick(View v) {
        if (this.activity.downloadTask != null) {
            this.activity.downloadTask.resumeDownload();
        }
    }
}
