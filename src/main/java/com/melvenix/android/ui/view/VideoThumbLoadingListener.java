/*
 * Image-loading listener for video thumbnails. It swaps the image view between a placeholder and
 * the loaded bitmap and toggles the play logo. It relies on each image view's plain tag holding
 * the video container view, which createMessageView sets before starting the load.
 */
package com.melvenix.android.ui.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.sysadex.enterprise.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class VideoThumbLoadingListener implements ImageLoadingListener {
	final MessageViewBuilder owner;

	VideoThumbLoadingListener(MessageViewBuilder messageViewBuilder) {
		owner = messageViewBuilder;
	}

	// Shows the video placeholder and hides the play logo
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// The play logo is looked up in the container taken from the tag, not in the image view
		// itself.
		View videoroot = (View) view.getTag();
		ImageView imageView = (ImageView) view;
		imageView.setScaleType(ScaleType.CENTER_INSIDE);
		imageView.setImageResource(R.drawable.dm_img_forvideo_normal);
		videoroot.findViewById(
				R.id.session_message_content_combination_video_logo)
				.setVisibility(View.INVISIBLE);
	}

	// Shows the loaded thumbnail together with the play logo
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The logo becomes visible only once a real thumbnail is shown, and CENTER_CROP fills the
		// view with it.
		View videoroot = (View) view.getTag();
		videoroot.findViewById(
				R.id.session_message_content_combination_video_logo)
				.setVisibility(View.VISIBLE);
		ImageView imageView = (ImageView) view;
		imageView.setScaleType(ScaleType.CENTER_CROP);
		imageView.setImageBitmap(loadedImage);
	}

	/**
	 * On failure or cancel, the placeholder from onLoadingStarted stays and the logo remains
	 * hidden.
	 */
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
