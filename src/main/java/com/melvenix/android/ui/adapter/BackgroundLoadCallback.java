/*
 * Image-load listener for video thumbnails in ImageGridAdapter: when a bitmap arrives it becomes
 * the view's background and a play icon is set over it as the image. The start, failure and cancel
 * callbacks do nothing.
 */
package com.melvenix.android.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.sysadex.enterprise.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BackgroundLoadCallback implements ImageLoadingListener {
    final ImageGridAdapter gridAdapter;

    BackgroundLoadCallback(ImageGridAdapter gridAdapter) {
        this.gridAdapter = gridAdapter;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

	@SuppressLint("NewApi")
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// The view is the ImageView that getView handed to the loader, so the cast holds for loads
		// it starts.
		ImageView image = (ImageView) view;
		BitmapDrawable drawable = new BitmapDrawable(gridAdapter.mContext.getResources(), bitmap);
		// setBackground exists from API 16 (JELLY_BEAN); older devices use setBackgroundDrawable
		// instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			image.setBackground(drawable);
		} else {
			image.setBackgroundDrawable(drawable);
		}
		image.setImageResource(R.drawable.play_on_weibo);
	}

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
