/*
 * Dialog button handler that undoes a download on the preview screen. It puts the action button
 * back to its download state, cancels any running task, hides the progress views and deletes the
 * local copy of the file.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.auth.api.ApiRequests;
import com.melvenix.android.dailog.BaseDialog;
import com.sysadex.enterprise.R;

import java.io.File;

class DeleteDownloadListener implements BaseDialog.ButtonClickListener {
    final FilePreviewActivity activity;

    DeleteDownloadListener(FilePreviewActivity filePreviewActivity) {
        this.activity = filePreviewActivity;
    }

    @Override
    public void onButtonClick(View v) {
        // The label matters because PreviewActionButtonListener picks its branch by comparing the
        // button text with these string resources.
        this.activity.actionButton.setText(R.string.download);
        this.activity.actionButton.setEnabled(true);
        if (this.activity.downloadTask != null) {
            this.activity.downloadTask.cancelDownload();
        }
        this.activity.downloadProgressBar.setProgress(0);
        this.activity.downloadProgressBar.setVisibility(View.GONE);
        this.activity.progressText.setVisibility(View.GONE);
        // The local path is built from previewFile the same way the open branch builds the path it
        // returns.
        new File(ApiRequests.filePath(this.activity.previewFile)).delete();
        // In the playback-picking mode, with the title "选择文件播放", the screen closes after the file
        // is deleted.
        if ("选择文件播放".equals(this.activity.titleName)) {
            this.activity.finish();
        }
    }
}
