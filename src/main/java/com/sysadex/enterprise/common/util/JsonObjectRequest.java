/*
 * Volley request that turns the response body into a JSONObject, sends caller-supplied headers and
 * hands the parsed object to a JSON listener.
 */
package com.sysadex.enterprise.common.util;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends Request {
	private Map<String, String> headers;

	private Response.Listener<JSONObject> listener;

	public JsonObjectRequest(int method, String url, Map<String, String> headers,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.listener = listener;
		this.headers = headers;
	}

	protected void deliverJson(JSONObject jsonObject) {
		listener.onResponse(jsonObject);
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			// Runs on Volley's network thread and decodes the bytes with the charset taken from
			// the response headers; an unknown charset or a body that is not valid JSON becomes a
			// ParseError for the error listener.
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			return Response.success(new JSONObject(jsonString),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException je) {
			return Response.error(new ParseError(je));
		}
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return headers;
	}

	@Override
	protected void deliverResponse(Object response) {
		// The cast holds because every successful result from parseNetworkResponse is a
		// JSONObject.
		deliverJson((JSONObject) response);
	}

	
}
