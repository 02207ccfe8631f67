/*
 * Click listener that closes the receipts upload screen by finishing its activity, without setting
 * any result.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;

class CloseUploadClickListener implements View.OnClickListener {

	final ReceiptsUploadActivity activity;

	CloseUploadClickListener(ReceiptsUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
