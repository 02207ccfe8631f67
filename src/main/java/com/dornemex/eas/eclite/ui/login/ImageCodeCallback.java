/*
 * Handles the reply that issues an image-code id. On success it stores the id in countryCode2 and
 * loads the matching image into the dialog, with ImageCodeLoadListener toggling the spinner. On
 * failure it hides the spinner and shows the image view.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.dailog.EditDialog;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.AppUtils;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.openaccess.CodeIdResponse;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class ImageCodeCallback extends TaskCallback<com.dornemex.eas.eclite.support.net.ApiResponse> {

	public ImageCodeCallback(ECVerificationCodeActivity activity, EditDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	private final  ECVerificationCodeActivity activity;

	final  EditDialog dialog;

	@Override
	public void onResult(com.dornemex.eas.eclite.support.net.ApiResponse data) {
		if (data.isSuccessful()) {
			// If the activity is finishing, this returns before storing the id or starting the
			// image load.
			if (AppUtils.isActivityFinishing(activity.mActivity))
				return;
			activity.countryCode2 = ((CodeIdResponse) data).codeId;
			//显示出来
			String codeId = ((CodeIdResponse) data).codeId;
			// The URL is the open remoter's base URL followed by the getcode_image_url string
			// formatted with the code id.
			String imageUrl = HttpRemoter.getOpenRemoter().getURL()
					+ activity.getResources().getString(R.string.getcode_image_url, codeId);

			ImageLoaderUtils.displayImageWithListener(imageUrl,
					dialog.getImageView(), R.drawable.login_tip_refresh, new ImageCodeLoadListener(this));

		} else {
			dialog.getProgressBar().setVisibility(View.GONE);
			dialog.getImageView().setVisibility(View.VISIBLE);
		}
	}
}
