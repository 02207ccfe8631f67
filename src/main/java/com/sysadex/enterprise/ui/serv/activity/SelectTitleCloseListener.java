/*
 * Close button of the receipt title picker. It finishes the activity without setting a result.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;

class SelectTitleCloseListener implements View.OnClickListener {

	final SelectReceiptTitleActivity activity;

	SelectTitleCloseListener(SelectReceiptTitleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
