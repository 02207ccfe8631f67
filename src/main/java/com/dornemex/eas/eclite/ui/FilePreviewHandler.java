/*
 * Updates the file preview screen from messages keyed by what: a download failure, download
 * progress, and two results carried in arg1. The no-argument Handler constructor binds to the
 * looper of the thread that creates it. Values of what other than the four handled here are
 * ignored.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.sysadex.enterprise.R;

class FilePreviewHandler extends Handler {
    final FilePreviewActivity filePreviewActivity;

    FilePreviewHandler(FilePreviewActivity activity) {
        super();
        filePreviewActivity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 17:
                // Shows the download_error toast and sets the button label back to download.
                Toast.makeText(filePreviewActivity, R.string.download_error, Toast.LENGTH_SHORT).show();
                filePreviewActivity.actionButton.setText(R.string.download);
                break;
            case 18:
                // arg1 is the download percentage. At 100 the bar and text are hidden and
                // reset, and the button changes to open the file.
                filePreviewActivity.downloadProgressBar.setProgress(message.arg1);
                if (message.arg1 == 100) {
                    filePreviewActivity.downloadProgressBar.setVisibility(View.GONE);
                    filePreviewActivity.progressText.setVisibility(View.GONE);
                    filePreviewActivity.downloadProgressBar.setProgress(0);
                    filePreviewActivity.progressText.setText("");
                    filePreviewActivity.actionButton.setText(R.string.open_file);
                }
                break;
            case 21:
                // An arg1 of 0 shows the collect_file_successed toast; any other value shows
                // collect_file_failed.
                if (message.arg1 == 0) {
                    Toast.makeText(filePreviewActivity, R.string.collect_file_successed, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(filePreviewActivity, R.string.collect_file_failed, Toast.LENGTH_SHORT).show();
                }
                break;
            case 22:
                // Unlike the case above, a non-zero arg1 calls onDataEmpty, while 0 shows the
                // collected_file_text toast.
                if (message.arg1 != 0) {
                    filePreviewActivity.onDataEmpty();
                } else {
                    Toast.makeText(filePreviewActivity, R.string.collected_file_text, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
