/*
 * Posts upload progress to the activity's handler as message 21, carrying the progress bar and a
 * whole percent.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Message;

import com.melvenix.android.network.listener.ProgressListener;

class UploadProgressListener implements ProgressListener {
    final FileUploadCallback parent;

    UploadProgressListener(FileUploadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onProgress(long sent, long total) {
        Message message = parent.parent.activity.mHandler.obtainMessage(21);
        message.obj = parent.progressBar;
        // For example, sent 512 of total 2048 gives 0.25 * 100 = 25.
        message.arg1 = (int)((float)sent / (float)total * 100F);
        message.sendToTarget();
    }
}
