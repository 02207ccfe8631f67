/*
 * Keeps navigation inside the web view. Each link is loaded into the same view, and returning true
 * stops the system from handling it.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ServiceWebViewClient extends WebViewClient {

	final ServiceDetailWebActivity activity;

	ServiceWebViewClient(ServiceDetailWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
