/*
 * Wraps a Volley error listener so each failed request first shows a toast with the mapped error
 * message. It then forwards the same error to the wrapped listener when one was given.
 */
package com.sysadex.enterprise.common.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melvenix.android.config.MelvenixApplication;
import com.sysadex.enterprise.common.exeption.ErrorMessages;

final class ErrorForwardListener implements Response.ErrorListener {
	final Response.ErrorListener delegate;

	ErrorForwardListener(Response.ErrorListener delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		String errorMessage = null;
		errorMessage = ErrorMessages.getErrorMessage(error, MelvenixApplication.getContext());
		ToastUtils.showShortToastAppContext(errorMessage);
		if (delegate != null)
			delegate.onErrorResponse(error);
	}
}
