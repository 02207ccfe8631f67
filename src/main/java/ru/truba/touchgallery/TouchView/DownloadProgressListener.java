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
    public void onProgressUpdate(String paramString, View paramView, int paramInt1,
                                    int paramInt2) {

        // Values are stored as given: the first is taken as the total and the second as the amount
        // loaded.
        owner.totalBytes = paramInt1;
        owner.loadedBytes = paramInt2;
        // The update is passed through fields and the handler, so the bar changes on the handler's
        // thread. The message code is not read.
        owner.progressHandler.sendEmptyMessage(1);

    }

}
