/*
 * Handles taps on the upload grid. The last cell opens the multi-image picker, with the camera
 * shown, up to five images, the company name and the service time, and finishes this screen. Any
 * other cell opens the review screen for a result with request code 233. Both paths may drop the
 * trailing entry of selectedImages first.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class UploadPicItemClickListener implements AdapterView.OnItemClickListener {

	final ReceiptsUploadActivity activity;

	UploadPicItemClickListener(ReceiptsUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// For example, in a grid of 4 cells only position 3 opens the picker.
		if (position == parent.getCount() - 1) {
			Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
			// whether show camera
			intent.putExtra("show_camera", true);
			// max select image amount
			intent.putExtra("max_select_count", 5);
			// select mode
			intent.putExtra("select_count_mode", 1);
			intent.putExtra("company_name", activity.companyName);
			intent.putExtra("serve_time", activity.serviceTime);
			// The trailing entry is removed only when there is more than one. The rest are then
			// sent as the picker's default selection; with one entry, nothing is preselected.
			if (activity.selectedImages != null && activity.selectedImages.size() > 1) {
				activity.selectedImages.remove(activity.selectedImages.size() - 1);
				intent.putExtra("default_list", activity.selectedImages);
			}
			activity.startActivity(intent);
			activity.finish();
		} else {
			Intent intent = new Intent(activity, ReceiptsUploadReviewActivity.class);
			// With a single entry, the list reaches the review screen unchanged.
			if (activity.selectedImages != null && activity.selectedImages.size() > 1) {
				activity.selectedImages.remove(activity.selectedImages.size() - 1);
			}
			intent.putStringArrayListExtra("select_result", activity.selectedImages);
			activity.startActivityForResult(intent, 233);
		}
	}
}
