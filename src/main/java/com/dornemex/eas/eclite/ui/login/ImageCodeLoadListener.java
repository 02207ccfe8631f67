/*
 * Keeps the image-code dialog's spinner and image view in step with the image loader. The spinner
 * appears when loading starts. On completion, failure or cancellation alike, the spinner hides and
 * the image view becomes visible.
 */
package com.dornemex.eas.eclite.ui.login;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageCodeLoadListener implements ImageLoadingListener {

	public ImageCodeLoadListener(ImageCodeCallback parent) {
		this.parent = parent;
	}

	private final  ImageCodeCallback parent;

	@Override
	public void onLoadingStarted(String imageUri, View view) {

		parent.dialog.getProgressBar().setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		parent.dialog.getProgressBar().setVisibility(View.GONE);
		parent.dialog.getImageView().setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// The image view is shown even after a failure, so it stays on screen.
		// ResendCodeClickListener attaches a click listener to this same view.
		parent.dialog.getProgressBar().setVisibility(View.GONE);
		parent.dialog.getImageView().setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		parent.dialog.getProgressBar().setVisibility(View.GONE);
		parent.dialog.getImageView().setVisibility(View.VISIBLE);
	}
}
