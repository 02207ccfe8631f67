/*
 * Turns a Volley request error into a user-facing string from Android resources. getErrorMessage
 * checks timeouts first, then server and auth failures, then connectivity errors. Only the
 * server/auth branch reads the HTTP response: getHttpErrorMessage chooses by status code and, for
 * 401 and 422, tries the JSON body's error field. Anything matching no branch, including
 * non-Volley objects, gets the generic network message.
 */
package com.sysadex.enterprise.common.exeption;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.google.gson.Gson;
import com.sysadex.enterprise.R;

import java.util.Map;

public class ErrorMessages {

	private static boolean isNoInternet(Object error) {
		if (error instanceof NetworkError
				|| error instanceof NoConnectionError) {
			return true;
		}
		return false;

	}

	/**
	 * ServerError is grouped with AuthFailureError so that both reach the status-code mapping in
	 * getHttpErrorMessage.
	 */
	private static boolean isAuthError(Object error) {
		if (error instanceof ServerError
				|| error instanceof AuthFailureError) {
			return true;
		}
		return false;
	}

	public static String getErrorMessage(Object error, Context context) {
		if (error instanceof TimeoutError) {
			return context.getResources().getString(
					R.string.connect_server_fail);
		} else if (isAuthError(error)) {
			return getHttpErrorMessage(error, context);
		} else if (isNoInternet(error)){
			return context.getResources().getString(R.string.no_internet);
		} else{
			return context.getResources().getString(R.string.network_error);
		}
	}

	private static String getHttpErrorMessage(Object error, Context context) {
		// The cast holds because only ServerError and AuthFailureError instances are passed here.
		VolleyError volleyError = (VolleyError) error;
		NetworkResponse response = volleyError.networkResponse;
		String errorMessage = null;
		if (response != null) {
			switch (response.statusCode) {
			case 404:
				errorMessage = context.getResources().getString(
						R.string.connect_server_fail_404);
				break;
			case 401:
			case 422:
				// Example: a body of {"error":"token expired"} yields that text. A non-object
				// body, null data or a missing key falls through to the auth_error string, because
				// parse failures are caught.
				try {
					Map<String, String> errorDataMap = new Gson().fromJson(
							new String(response.data),
							new StringMapTypeToken().getType());
					if (errorDataMap != null
							&& errorDataMap.containsKey("error")) {
						errorMessage = errorDataMap.get("error");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (TextUtils.isEmpty(errorMessage)) {
					errorMessage = context.getResources().getString(
							R.string.auth_error);
				}
				break;
			default:
				errorMessage = context.getResources().getString(
						R.string.connect_server_fail);
			}
		} else {
			errorMessage = context.getResources().getString(
					R.string.network_error);
		}
		return errorMessage;
	}

}
