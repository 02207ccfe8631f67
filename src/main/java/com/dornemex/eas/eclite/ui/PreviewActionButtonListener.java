/*
 * Click handler for the preview screen's action button, where the current label decides the
 * action. Download starts a download task and opens the readers page. Undownload asks the user to
 * confirm cancelling. Open file either returns the local path to the caller or opens the file. The
 * label and the activity's downloadTask field act as state shared with the other download
 * listeners.
 */
package com.dornemex.eas.eclite.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melvenix.android.auth.api.ApiRequests;
import com.melvenix.android.util.EventReporter;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.download.DownloadAsyncTask;
import com.dornemex.eas.eclite.download.FileDownloadTask;

class PreviewActionButtonListener implements View.OnClickListener {
    final FilePreviewActivity activity;

    PreviewActionButtonListener(FilePreviewActivity filePreviewActivity) {
        this.activity = filePreviewActivity;
    }

    @Override
    public void onClick(View v) {
        // Labels are compared with the string resources, so the button text must always be set
        // from these same resources.
        if (this.activity.actionButton.getText().toString().equals(this.activity.getResources().getString(R.string.download))) {
            // A new task starts only when none exists or the last one has finished, so taps during
            // a download don't start a second one. The readers page still loads on every tap with
            // this label.
            if (this.activity.downloadTask == null || this.activity.downloadTask.getState() == DownloadAsyncTask.TaskState.FINISHED) {
                EventReporter.reportEvent(this.activity, "filedetail_download");
                this.activity.downloadTask = this.activity.new DownloadTask(new FileDownloadTask(this.activity.previewFile, this.activity.previewFile.fileID, "/docrest/doc/user/downloadfile", this.activity));
                this.activity.downloadTask.execute(new Void[0]);
            }
            this.activity.loadReadersPage();
        } else if (this.activity.actionButton.getText().toString().equals(this.activity.getResources().getString(R.string.undownload))) {
            this.activity.confirmCancelDownload();
        } else if (this.activity.actionButton.getText().toString().equals(this.activity.getResources().getString(R.string.open_file))) {
            // When picking a file for playback, hand the local path back to the caller
            if ("选择文件播放".equals(this.activity.titleName)) {
                Intent intent = new Intent();
                // The caller receives the local path under "extra_share_file" together with
                // RESULT_OK.
                intent.putExtra("extra_share_file", ApiRequests.filePath(this.activity.previewFile));
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.finish();
            } else {
                this.activity.openFile();
            }
        }
    }
}
