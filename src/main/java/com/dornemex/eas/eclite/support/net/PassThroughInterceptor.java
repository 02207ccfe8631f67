/*
 * Default request interceptor that always lets a request proceed and always lets its error be
 * handled.
 */
package com.dornemex.eas.eclite.support.net;

import android.app.Activity;

final class PassThroughInterceptor implements RequestInterceptor {

	@Override
	public boolean shouldProceed(Activity ctx, ApiRequest request, ApiResponse response) {
		return true;
	}

	@Override
	public boolean shouldHandleError(Activity ctx, ApiRequest request, ApiResponse response) {
		return true;
	}

}
