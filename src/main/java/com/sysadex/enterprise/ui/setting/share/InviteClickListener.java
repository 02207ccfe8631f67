/*
 * Click handler that makes the given SmsRecommendFragmentActivity start its recommendation share
 * through shareRecommend() on each tap.
 */
package com.sysadex.enterprise.ui.setting.share;

import android.view.View;

class InviteClickListener implements View.OnClickListener {

	final SmsRecommendFragmentActivity activity;

	InviteClickListener(SmsRecommendFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareRecommend();
	}

}
