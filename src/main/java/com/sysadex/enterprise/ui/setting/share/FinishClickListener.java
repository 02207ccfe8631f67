/*
 * Click handler that closes the given SmsRecommendFragmentActivity by calling finish() on it
 * whenever the view is tapped.
 */
package com.sysadex.enterprise.ui.setting.share;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final SmsRecommendFragmentActivity activity;

	FinishClickListener(SmsRecommendFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
