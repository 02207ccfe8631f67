/*
 * Bridges Volley errors to the app's HttpUtils.ErrorListener. Each error is shown as a toast with
 * its mapped message, logged under the HttpUtils tag, and then passed to the wrapped listener if
 * it is non-null.
 */
package com.sysadex.enterprise.common.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melvenix.android.config.MelvenixApplication;
import com.sysadex.enterprise.common.exeption.ErrorMessages;
import com.sysadex.enterprise.common.logging.Logger;

final class ErrorLoggingListener implements Response.ErrorListener {
	final HttpUtils.ErrorListener errorListener;

	ErrorLoggingListener(HttpUtils.ErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		String errorMessage = null;
		errorMessage = ErrorMessages.getErrorMessage(error, MelvenixApplication.getContext());
		ToastUtils.showShortToastAppContext(errorMessage);
		Logger.error(HttpUtils.TAG, error.getMessage());
		if (errorListener != null)
			errorListener.onError(error);
	}
}
