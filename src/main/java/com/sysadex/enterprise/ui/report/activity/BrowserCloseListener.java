/*
 * Click handler that finishes the browser activity it holds, closing that screen when its view is
 * tapped.
 */
package com.sysadex.enterprise.ui.report.activity;

import android.view.View;

class BrowserCloseListener implements View.OnClickListener {
	final EDocBrowserActivity browserActivity;

	BrowserCloseListener(EDocBrowserActivity browserActivity) {
		this.browserActivity = browserActivity;
	}
	@Override
	public void onClick(View v) {
		browserActivity.finish();
	}
}
