/*
 * Redraws the owner's progress bar from its byte counts; the contents of the message are ignored.
 */
package ru.truba.touchgallery.TouchView;

import android.os.Handler;
import android.os.Message;

/** Handler used to show download progress of url image  */
class ProgressHandler extends Handler {
    final KDUrlTouchImageView owner;

    ProgressHandler(final KDUrlTouchImageView v) {
        owner = v;
    }

    @Override
    public void handleMessage(Message msg) {
        // Scales loaded over total to the bar maximum; for example, 250 of 1000 with a max of 100
        // gives 25, and a total of 0 gives 0.
        int progress = owner.totalBytes > 0 ? (int) ((owner.loadedBytes
                * owner.progressBar.getMax() * 1.0) / owner.totalBytes) : 0;

        owner.progressBar.setProgress(progress);
    }

}
