/*
 * Confirm callback from retryLogin: confirming opens the home page from the stored link on the
 * Activity given as context, and cancelling does nothing.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

final class UriConfirmCallback implements DeepLinkRouter.ConfirmCallback {
	final Context context;
	final String uri;

	UriConfirmCallback(Context ctx, String uri) {
		this.context = ctx;
		this.uri = uri;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onConfirm() {
		ActivityNavigator.openHomeFromUri((Activity) context, Uri.parse(uri));
	}
}
