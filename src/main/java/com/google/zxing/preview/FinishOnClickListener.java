/*
 * Ends the given scan activity whenever the view this listener is attached to is clicked.
 */
package com.google.zxing.preview;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {

	final ScanActivity activity;

	FinishOnClickListener(ScanActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}

}
