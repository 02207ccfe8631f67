/*
 * Image-loader callback that acts only on completion: whatever bitmap was loaded, the target view
 * is made to show the fixed camera drawable instead, while start, failure and cancellation do
 * nothing.
 */
package com.melvenix.android.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.sysadex.enterprise.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Helper class for loading camera icon.
 */
class CameraIconLoadListener implements ImageLoadingListener {

    final MultiImageChooseActivity.ImageFolderAdapter holder;

    CameraIconLoadListener(MultiImageChooseActivity.ImageFolderAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The cast assumes the loader was given an ImageView; any other view type throws
        // ClassCastException here.
        ImageView imgView = (ImageView) (view);
        imgView.setImageResource(R.drawable.dm_img_camera_normal);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
