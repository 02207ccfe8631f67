/*
 * Starts PlayVideoActivity on the downloaded video file and finishes the download screen, so Back
 * does not return to it.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;

import com.melvenix.android.util.FileUtils2;

/**
 * 打开视频播放
 */
class OpenVideoPlayerTask implements Runnable {
    final DownloadAttachmentActivity outerActivity;

    OpenVideoPlayerTask(DownloadAttachmentActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        // The source path is attachmentDir followed by the file id and .mp4; for file id abc, that
        // is attachmentDir + abc.mp4.
        intent.putExtra(
                "source",
                FileUtils2.attachmentDir
                        + outerActivity.attachment.getFileId() + ".mp4");
        intent.setClass(outerActivity, PlayVideoActivity.class);
        outerActivity.startActivity(intent);
        outerActivity.finish();
    }
}
