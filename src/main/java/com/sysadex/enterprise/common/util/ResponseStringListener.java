/*
 * Passes each Volley string response straight to the wrapped listener, which must be non-null
 * because it is called unchecked.
 */
package com.sysadex.enterprise.common.util;

import com.android.volley.Response;

final class ResponseStringListener implements Response.Listener<String> {
	final Response.Listener<String> delegate;

	ResponseStringListener(Response.Listener<String> delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onResponse(String response) {
		delegate.onResponse(response);
	}
}
