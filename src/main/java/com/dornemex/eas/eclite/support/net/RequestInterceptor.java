/*
 * Hooks consulted with an Activity before a request proceeds and when its error is handled; the
 * default passes everything.
 */
package com.dornemex.eas.eclite.support.net;

import android.app.Activity;

public interface RequestInterceptor {

	public static final RequestInterceptor DEFAULT_INTERCEPTOR = new PassThroughInterceptor();

	public boolean shouldProceed(Activity ctx, ApiRequest request, ApiResponse response);

	public boolean shouldHandleError(Activity ctx, ApiRequest request, ApiResponse response);

}
