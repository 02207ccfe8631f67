package com.google.zxing.preview;

import android.text.TextUtils;
import android.view.View;

/**
 * 确认登录：在后台线程提交，提交后关闭确认页。
 */
class SubmitClickListener implements View.OnClickListener {

	final ScanActivity activity;

	SubmitClickListener(ScanActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		v.setEnabled(false);
		Runnable task;
		if (!TextUtils.isEmpty(activity.mobileNo) && !TextUtils.isEmpty(activity.token)) {
			task = new ResultPostTask(this, activity.mobileNo, activity.token);
		} else {
			task = new TokenSubmitTask(this);
		}
		new Thread(task).start();
	}

}
