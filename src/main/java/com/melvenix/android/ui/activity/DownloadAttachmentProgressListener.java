/*
 * Turns download progress callbacks into a percentage shown on the activity's progress bar and
 * label, with a video label when the attachment's name contains .mp4 and a download label
 * otherwise.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.listener.ResponseCallback;
import com.melvenix.android.network.request.BasePacket;

/**
 * 进度监听器
 */
class DownloadAttachmentProgressListener implements ResponseCallback {
    final DownloadAttachmentActivity outerActivity;

    DownloadAttachmentProgressListener(DownloadAttachmentActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onResponse(int error, Object resultData, BasePacket packet,
                           long progress, long totalSize) {
        // 计算百分比
        int percent = (int) (progress * 100 / totalSize);

        // Progress 50 of totalSize 200 gives 5000 / 200 = 25, so the bar shows 25; multiplying
        // before dividing keeps the long arithmetic from truncating to 0.
        outerActivity.progressBar.setProgress(percent);
        // The check ignores case and matches .mp4 anywhere in the name, so clip.MP4 counts as
        // video; a null attachment gets the download label.
        if (null != outerActivity.attachment
                && outerActivity.attachment.getFileName().toLowerCase().lastIndexOf(".mp4") != -1) {
            //视频
            outerActivity.progressText.setText("视频加载中   " + percent + "%");
        } else {
            String progressStr = "";
            // A zero or negative percentage is shown as 0%.
            if (percent > 0) {
                progressStr = "已下载 " + percent + "%";
            } else {
                progressStr = "已下载 " + 0 + "%";
            }
            outerActivity.progressText.setText(progressStr);
        }
    }
}
