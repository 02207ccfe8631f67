/*
 * Closes the share dialog it was built with when the cancel view is clicked.
 */
package com.sysadex.enterprise.ui.setting.share;

import android.view.View;

class CancelClickListener implements View.OnClickListener{
	final ShareDialog dialog;
	CancelClickListener(ShareDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
