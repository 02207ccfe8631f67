/*
 * Done button of the photo review screen. It returns the remaining image paths, after any
 * deletions, under "select_result" with RESULT_OK, then closes the screen.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ReviewDoneClickListener implements View.OnClickListener {

	final ReceiptsUploadReviewActivity activity;

	ReviewDoneClickListener(ReceiptsUploadReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent data = new Intent();
		data.putStringArrayListExtra("select_result", activity.imagePaths);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
