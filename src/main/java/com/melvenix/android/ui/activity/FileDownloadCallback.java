/*
 * Completes a server attachment download. On success the temp file is renamed to localFileName in
 * the attachment directory, recorded with saveAttachmentRecord, processed and then opened. On
 * failure the partial file is deleted and the layout re-enabled so a tap retries. Video names get
 * their own progress texts.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.FileDownloadRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.FileUtils2;

import java.io.File;

class FileDownloadCallback implements NetworkCallback<FileDownloadRequest> {
    final DownloadAttachmentActivity activity;

    FileDownloadCallback(DownloadAttachmentActivity context){
        this.activity = context;
    }
    @Override
    public void onSuccess(int key, FileDownloadRequest downloadFileRequest) {
        activity.renameFile(activity.tempPath, FileUtils2.attachmentDir + activity.localFileName);
        activity.tempPath = FileUtils2.attachmentDir + activity.localFileName;
        activity.downloadLayout.setEnabled(false);
        activity.progressBar.setProgress(100);

        // The lowercased name counts as video if ".mp4" appears anywhere in it, not only at the
        // end, so "clip.MP4" and "a.mp4.txt" both match.
        if (activity.attachment != null && activity.attachment.getFileName().toLowerCase().lastIndexOf(".mp4") != -1) {
            activity.progressText.setText("视频加载中   100%");
        } else {
            activity.progressText.setText("已下载 100%");
        }


        // The record stores the final tempPath set just above, and processing runs before the file
        // is opened.
        activity.saveAttachmentRecord(activity.attachment, activity.comeFrom, activity.tempPath, activity.timelineId);

        activity.processDownloadedFile();
        activity.openDownloadedFile();
    }

    @Override
    public void onFail(int key, FileDownloadRequest downloadFileRequest, AbsException error) {
        if (activity.attachment != null && activity.attachment.getFileName().toLowerCase().lastIndexOf(".mp4") != -1) {
            activity.progressText.setText("视频加载失败，点击任意位置重新加载");
        } else {
            activity.progressText.setText("下载失败, 点击任意位置重新加载");
            // dialog2 is dismissed only in the non-video branch.
            if (activity.dialog2 != null) {
                activity.dialog2.dismiss();
            }
        }
        activity.downloadLayout.setEnabled(true);

        File file = new File(activity.tempPath);
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}
