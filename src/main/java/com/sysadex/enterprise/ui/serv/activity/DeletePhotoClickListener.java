/*
 * On click, shows a confirm dialog asking whether to delete the photo, with resource labels for
 * confirm and cancel. The photo is removed only when DeletePhotoConfirmListener receives a
 * confirm.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.ui.widget.dialog.ConfirmDialog;

class DeletePhotoClickListener implements View.OnClickListener {

	final ReceiptsUploadReviewActivity activity;

	DeletePhotoClickListener(ReceiptsUploadReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ConfirmDialog confirmDialog = new ConfirmDialog(activity, activity.getResources().getString(R.string.is_delete_photo), activity.getResources().getString(R.string.confirm), activity.getResources().getString(R.string.cancel));
		confirmDialog.setConfirmListener(new DeletePhotoConfirmListener(this));
		confirmDialog.show();
	}

}
