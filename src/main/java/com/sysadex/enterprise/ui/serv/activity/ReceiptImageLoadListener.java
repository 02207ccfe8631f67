package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.f.b.m;
import com.bumptech.glide.f.f;
import com.bumptech.glide.load.resource.b.b_2;

/**
 * Hides the page's progress bar once an image resource has arrived.
 */
class ReceiptImageLoadListener implements f<String, b_2> {

	final ReceipsReviewActivity.ReceiptPagerAdapter holder;

	final ProgressBar progressBar;

	ReceiptImageLoadListener(ReceipsReviewActivity.ReceiptPagerAdapter holder, ProgressBar progressBar) {
		this.holder = holder;
		this.progressBar = progressBar;
	}

	@Override
	public boolean a(Exception e, String model, m<b_2> target, boolean isFirstResource) {
		return false;
	}

	@Override
	public boolean a(b_2 resource, String model,
								   m<b_2> target, boolean isFromMemoryCache,
								   boolean isFirstResource) {
		// The progress bar may be null, so it is checked before hiding.
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		return false;
	}
}
