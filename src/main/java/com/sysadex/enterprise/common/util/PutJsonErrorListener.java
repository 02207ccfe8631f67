/*
 * Volley error callback for PUT requests with a JSON body: it toasts the message from
 * ErrorMessages, logs the error, then hands it to the caller.
 */
package com.sysadex.enterprise.common.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melvenix.android.config.MelvenixApplication;
import com.sysadex.enterprise.common.exeption.ErrorMessages;
import com.sysadex.enterprise.common.logging.Logger;

final  class PutJsonErrorListener implements Response.ErrorListener {
	final HttpUtils.ErrorListener callback;
	PutJsonErrorListener(HttpUtils.ErrorListener callback){
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
        ToastUtils.showShortToastAppContext(ErrorMessages.getErrorMessage(error, MelvenixApplication.getContext()));
        Logger.error(HttpUtils.TAG, error.getMessage());
		// The caller's listener is optional; without it only the toast and log occur.
		if(callback != null){
			callback.onError(error);
		}	
	}
}
