/*
 * Sends authenticated JSON and multipart requests through one Volley queue shared by the whole
 * app. Each verb method builds an AuthJsonRequest, or an AuthHeaderRequest for uploads, and wraps
 * the caller's listeners in per-verb adapter classes. The GET, PUT and DELETE success adapters run
 * handleLoginExpired on every body before calling back, and the PUT and DELETE error adapters
 * toast each error first.
 */
package com.sysadex.enterprise.common.util;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.sysadex.enterprise.session.SessionManager;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.api.upload.ImagePart;
import com.sysadex.enterprise.api.upload.MultipartRequest;
import com.sysadex.enterprise.common.logging.Logger;
import com.sysadex.enterprise.model.ApiResponse;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HttpUtils {

	static String TAG = "HttpUtils";

	public static RequestQueue requestQueue;

	static {
		// Created when the class is first loaded, so MelvenixApplication.getContext() must already
		// return a context by then; all request methods and cancel use this one queue.
		requestQueue = Volley
				.newRequestQueue(MelvenixApplication.getContext());
	}

	public interface SuccessListener {
		void onSuccess(JSONObject json);
	}

	public interface ErrorListener {
		void onError(VolleyError error);
	}

	// code 101 means the login has expired: log the user out
	static boolean handleLoginExpired(JSONObject response) {
		// Any failure to read the body as an ApiResponse is printed and the method returns false,
		// so such a body never logs the user out.
		try {
			new com.google.gson.Gson();
			ApiResponse<?> apiResp = ApiResponse.fromJson(response.toString(),
					Object.class);
			if (apiResp.getCode() == 101) {
				SessionManager.logout(HomeMainFragmentActivity.getInstance());
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	static String getAccessToken(){
		String tok = LoginStorage.loadUser().getAccess_token();

		return tok;
	}
	
	public static void get(String url, Map<String, String> params,
			SuccessListener listener, ErrorListener errorListener) {

		// Builds the query string by hand: values pass through HashUtils.encode but keys are used
		// as given, in the map's iteration order, and the trailing & is cut off. An empty map
		// leaves the URL untouched, and a null map throws.
		if (params.size() > 0) {
			url = url + "?";
		}

		for (Map.Entry<String, String> entry : params.entrySet()) {
			String encodeV = HashUtils.encode(entry.getValue()
					.toString());
			url = url + entry.getKey() + "=" + encodeV + "&";
		}
		if (params.size() > 0) {
			url = url.substring(0, url.length() - 1);
		}

		AuthJsonRequest req = new AuthJsonRequest(Request.Method.GET, url, null,
				new GetSuccessListener(listener), new ErrorLoggingListener(
						errorListener));
		requestQueue.add(req);
	}
	
	public static void upload(String url, Map<String, String> params, List<ImagePart> images,
			Response.Listener<String> listener, Response.ErrorListener errorListener, MultipartRequest.ResultCallback resultCallback){
		requestQueue.add(new AuthHeaderRequest(url, params, images, 
				new ResponseStringListener(listener),
				new ErrorForwardListener(errorListener), 
				resultCallback));
	}
	
	public static void postJson(String url, JSONObject postObj, SuccessListener listener,
			ErrorListener errorListener) {
		AuthJsonRequest req = new AuthJsonRequest(Request.Method.POST, url, postObj,
				new JsonResponseCallback(listener),
				new ErrorResponseAdapter(errorListener));
		requestQueue.add(req);
	}

	public static void post(String url, Map<String, Object> params,
			SuccessListener listener, ErrorListener errorListener) {
		JSONObject postObj = new JSONObject(params);
		AuthJsonRequest req = new AuthJsonRequest(Request.Method.POST, url, postObj,
				new JsonResponseAdapter(listener), new ErrorResponseCallback(
						errorListener));
		requestQueue.add(req);
	}
	
	public static void putJson(String url, JSONObject postObj, SuccessListener listener,
			ErrorListener errorListener) {
		AuthJsonRequest req = new AuthJsonRequest(Request.Method.PUT, url, postObj,
				new PutJsonSuccessListener(listener),
				new PutJsonErrorListener(errorListener));
		requestQueue.add(req);
	}
	
	public static void put(String url, Map<String, String> params,
			SuccessListener listener, ErrorListener errorListener) {
		JSONObject postObj = new JSONObject(params);
		AuthJsonRequest req = new AuthJsonRequest(Request.Method.PUT, url, postObj,
				new PutMapSuccessListener(listener), new PutMapErrorListener(
						errorListener));
		requestQueue.add(req);

	}

	public static void delete(String url, Map<String, ?> params,
			SuccessListener listener, ErrorListener errorListener) {
		JSONObject postObj = new JSONObject(params);
		// DELETE sends the params as a JSON body; the body and the URL are logged under the TT
		// tag.
		Logger.debug("TT", postObj.toString()+"\n"+url);
		AuthJsonRequest req = new AuthJsonRequest(Request.Method.DELETE, url, postObj,
				new DeleteSuccessListener(listener), new DeleteErrorListener(
						errorListener));
		requestQueue.add(req);

	}

	/**
	 * Cancels every request in the shared queue whose tag matches; an instance is needed to call
	 * it even though the queue is static.
	 */
	public void cancel(Object tag) {
		if (requestQueue != null) {
			requestQueue.cancelAll(tag);
		}
	}
}
