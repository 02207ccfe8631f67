/*
 * Handles the reply to a captcha-id request for the forgot-password screen. On success it stores
 * the returned code id in verifyChannel and loads the matching captcha image into codeImage, with
 * CaptchaImageLoadListener toggling the spinner. On failure it hides the spinner and shows the
 * image view.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.AppUtils;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.openaccess.CodeIdResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class CaptchaResponseCallback extends TaskCallback {
	
	final LoginEmailForgetActivity activity;

	CaptchaResponseCallback(LoginEmailForgetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		ApiResponse ar = (ApiResponse) result;
		handleResult(ar);
	}

	public void handleResult(ApiResponse ar) {
		if (!ar.isSuccessful()) {
			activity.loadingView.setVisibility(View.GONE);
			activity.codeImage.setVisibility(View.VISIBLE);
		} else {
			// The image load is skipped once the activity is finishing, so a closing screen gets
			// no view updates; verifyChannel is then left unchanged as well.
			if (!AppUtils.isActivityFinishing(activity.context)) {
				activity.verifyChannel = ((CodeIdResponse)ar).codeId;
				String codeId = ((CodeIdResponse)ar).codeId;
				// The URL is the open remoter's base URL followed by the getcode_image_url
				// resource, formatted with the code id.
				String url = HttpRemoter.getOpenRemoter().getURL() + activity.getResources().getString(R.string.getcode_image_url, codeId);
				ImageLoaderUtils.displayImageWithListener(url, activity.codeImage, 0, new CaptchaImageLoadListener(this));
			}
		}	
	}
}
