/*
 * Posts a mobile number to "/public/mobile-find-passwd.json" as a UTF-8 url-encoded form and
 * parses the JSON reply. The form parameters are fixed in the constructor and returned as is by
 * getPostParams. The raw reply is stored before parsing. A successful reply yields a serial from
 * "data", and a failed one yields errorMessage.
 */
package com.melvenix.android.auth;

import android.content.Context;

import ch.boye.httpclientandroidlib.HttpEntity;
import ch.boye.httpclientandroidlib.message.BasicNameValuePair;

import com.melvenix.android.network.PostRequest;
import com.melvenix.android.network.listener.ProgressListener;
import com.melvenix.android.network.listener.ProgressUrlEncodedEntity;
import com.melvenix.android.network.request.NetworkRequest;

import oauth.signpost.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPasswordRequest extends PostRequest {

	public String mobile;
	public boolean success;
	public String serial;
    public String responseBody;
    public String errorMessage;
    public int errorCode;
    
	private RequestParams postParams = new RequestParams();
	
	public FindPasswordRequest(String mobile) {
		this.mobile = mobile;
		postParams.put("mobile", this.mobile);
	}
	
	@Override
	public String getBranchesInterface() {
		return "/public/mobile-find-passwd.json";
	}

	@Override
	public HttpEntity getPostEntity(Context context,
			RequestParams params,
			ProgressListener listener)
			throws UnsupportedEncodingException {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		for (String key : params.keySet()) {
			pairs.add(new BasicNameValuePair(key, params.getFirst(key)));
		}
		ProgressUrlEncodedEntity entity = new ProgressUrlEncodedEntity(pairs, "utf-8", listener);
		entity.setContentEncoding("utf-8");
		return entity;
	}

	@Override
	public RequestParams getPostParams() {
		return postParams;
	}

	@Override
	public void httpResponse(ByteBuffer byteBuffer, String encoding, NetworkRequest request, Object extData) {
		try {
			// Stored before the JSON is parsed, so callers can still inspect the body when parsing
			// fails.
			responseBody = new String(byteBuffer.array(), encoding);
			JSONObject jsonObject = new JSONObject(responseBody);
			
			success = jsonObject.optBoolean("success", false);
	        // Missing keys default to success false and errorCode 0.
	        errorCode = jsonObject.optInt("errorCode", 0);
	        if (success) {
				 // Needs a "data" object; without one, a NullPointerException escapes this method.
				 // A missing "serial" becomes "".
				 serial =  jsonObject.optJSONObject("data").optString("serial", "");
			} else {
				// Read only on failure, so errorMessage stays null after a success on a fresh
				// object.
				errorMessage = jsonObject.optString("errorMessage", "");
			}
		} catch (UnsupportedEncodingException e) {
			// Both exceptions are only printed, so the result fields keep whatever they held
			// before.
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
