/*
 * Both callbacks only hide the progress bar and return false. That leaves Glide to finish the
 * request itself, setting the loaded drawable, or its error handling, on the target.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

/**
 * Hides the page's progress bar once an image resource has arrived or failed to load.
 */
class ReceiptImageLoadListener implements RequestListener<String, GlideDrawable> {

	final ReceipsReviewActivity.ReceiptPagerAdapter holder;

	final ProgressBar progressBar;

	ReceiptImageLoadListener(ReceipsReviewActivity.ReceiptPagerAdapter holder, ProgressBar progressBar) {
		this.holder = holder;
		this.progressBar = progressBar;
	}

	@Override
	public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
		// A null progress bar is allowed. The callback then does nothing except return false.
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		// Returning false means the failure is not treated as handled here, so the target still
		// receives Glide's normal error handling.
		return false;
	}

	@Override
	public boolean onResourceReady(GlideDrawable resource, String model,
								   Target<GlideDrawable> target, boolean isFromMemoryCache,
								   boolean isFirstResource) {
		// The progress bar is hidden whether the image came from memory or was loaded fresh.
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		return false;
	}
}
