/*
 * Image-load listener used by ImageGridAdapter for image thumbnails: each completed load calls
 * onImageReady on the adapter's ImageLoadListener, if one is set. Start, failure and cancel are
 * ignored, so a failed load never notifies it.
 */
package com.melvenix.android.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ThumbLoadCallback implements ImageLoadingListener {
    final ImageGridAdapter gridAdapter;

    ThumbLoadCallback(ImageGridAdapter gridAdapter) {
        this.gridAdapter = gridAdapter;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // The listener is read when the load completes, so one set after the load started still
        // receives the call.
        if (gridAdapter.loadListener != null)
            gridAdapter.loadListener.onImageReady();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
