/*
 * Tracks loading of the captcha image on the forgot-password screen. The activity's loadingView is
 * shown when loading starts. When loading ends, whether it completes, fails or is cancelled,
 * loadingView is hidden and codeImage is made visible, so the spinner never stays up after any
 * outcome.
 */
package com.dornemex.eas.eclite.ui.login;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CaptchaImageLoadListener implements ImageLoadingListener {

	/**
	 * The activity is reached through the callback that started this load, so both share the same
	 * views.
	 */
	final CaptchaResponseCallback outer;
	
	CaptchaImageLoadListener(CaptchaResponseCallback outer) {
		this.outer = outer;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		outer.activity.loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		outer.activity.loadingView.setVisibility(View.GONE);
		outer.activity.codeImage.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		// A failed load still reveals codeImage, exactly as a successful one does.
		outer.activity.loadingView.setVisibility(View.GONE);
		outer.activity.codeImage.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		outer.activity.loadingView.setVisibility(View.GONE);
		outer.activity.codeImage.setVisibility(View.VISIBLE);
	}
}
