package ru.truba.touchgallery.TouchView;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * Listener of ImageLoader Progress (URL image)
 *
 */
class DownloadProgressListener implements ImageLoadingProgressListener {
    final KDUrlTouchImageView owner;

    DownloadProgressListener(final KDUrlTouchImageView v) {
        owner = v;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current,
                                    int total) {

        // Values are stored as given: the first is taken as the amount loaded and the second as the
        // total.
        owner.totalBytes = total;
        owner.loadedBytes = current;
        // The update is passed through fields and the handler, so the bar changes on the handler's
        // thread. The message code is not read.
        owner.progressHandler.sendEmptyMessage(1);

    }

}
