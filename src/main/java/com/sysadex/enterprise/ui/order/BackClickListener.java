/*
 * Closes the owning MyOrderActivity when the title bar's left back button is tapped.
 */
package com.sysadex.enterprise.ui.order;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final MyOrderActivity activity;

	BackClickListener(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
