/*
 * Turns upload progress into a handler message with what 21, carrying the progress bar in obj and
 * a percentage in arg1.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.network.listener.ProgressListener;

class UploadProgressListener2
    implements ProgressListener
{

    final UploadCallback owner;

    UploadProgressListener2(UploadCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onProgress(long sent, long total)
    {
        android.os.Message message = owner.owner.activity.mHandler.obtainMessage(21);
        message.obj = owner.progressBar;
        // For 512 of 2048 bytes sent, arg1 = 512 / 2048 * 100 = 25.
        message.arg1 = (int)((float)sent / (float)total * 100F);
        message.sendToTarget();
    }
}
