/*
 * Volley error listener that shows a short toast with the message ErrorMessages derives from the
 * error. It then logs the error under HttpUtils.TAG and forwards it to the optional HttpUtils
 * callback, in that order.
 */
package com.sysadex.enterprise.common.util;

import com.android.volley.VolleyError;
import com.melvenix.android.config.MelvenixApplication;
import com.sysadex.enterprise.common.exeption.ErrorMessages;
import com.sysadex.enterprise.common.logging.Logger;

final class ErrorResponseAdapter implements
		com.android.volley.Response.ErrorListener {

	final HttpUtils.ErrorListener callback;

	ErrorResponseAdapter(HttpUtils.ErrorListener callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtils.showShortToastAppContext(ErrorMessages.getErrorMessage(error,
				MelvenixApplication.getContext()));
		Logger.error(HttpUtils.TAG, error.getMessage());
		// A null callback is allowed; the toast and the log entry still happen.
		if (callback != null) {
			callback.onError(error);
		}
	}

}
