/*
 * Turns byte counts reported during a download into a whole-number percentage, shown on the
 * activity's progress bar and text.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.listener.ResponseCallback;
import com.melvenix.android.network.request.BasePacket;

class DownloadProgressListener implements ResponseCallback {
    final DownloadAttachmentActivity activity;

    DownloadProgressListener(DownloadAttachmentActivity context) {
        this.activity = context;
    }

    @Override
    public void onResponse(int heartbeat, Object response, BasePacket request, long c, long contentLength) {
        // Integer division truncates: 512 of 2048 bytes gives 51200/2048 = 25, while 10 of 2048
        // gives 0.
        int currentCount = (int) ((100 * c) / contentLength);
        activity.progressBar.setProgress(currentCount);
        String progress;
        if (currentCount > 0) {
            progress = "已下载 " + currentCount + "%";
        } else {
            progress = "已下载 0%";
        }
        activity.progressText.setText(progress);
    }
}
