/*
 * Done button of the upload screen. It drops the last entry of selectedImages and broadcasts the
 * rest under "pics" with the upload-receipts action, then closes the screen.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.content.Intent;
import android.view.View;

class UploadDoneClickListener implements View.OnClickListener {

	final ReceiptsUploadActivity activity;

	UploadDoneClickListener(ReceiptsUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setAction("com.sysadex.enterprise.uploadreceipts");
		// The last grid cell opens the picker, as UploadPicItemClickListener shows, so the
		// trailing entry is dropped before sending.
		activity.selectedImages.remove(activity.selectedImages.size() - 1);
		intent.putStringArrayListExtra("pics", activity.selectedImages);
		activity.sendBroadcast(intent);
		activity.finish();
	}
}
