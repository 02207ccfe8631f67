/*
 * GET request that returns urlParams as query parameters and mInterfaceUrl as the interface path.
 * It parses the response text into jsonArray when it starts with "[" and into jsonObject
 * otherwise. Subclasses set these public fields directly, and the download subclasses replace
 * httpResponse entirely.
 */
package com.melvenix.android.network;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.request.NetworkRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import oauth.signpost.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON格式化请求
 * 
 */
public class JsonRequest extends GetRequest {
	
	 public String mInterfaceUrl="";
	 
	 public JSONObject jsonObject;
	 public JSONArray jsonArray;
	 public File mCacheFile;
	 
	 public RequestParams urlParams = new RequestParams();
	 
	 @Override
	 public String getBranchesInterface() {
		return mInterfaceUrl;
	 }
	 
	 @Override
	 public RequestParams getUrlParams() {
		return urlParams;
	 }
	
	 @Override
	 public File getCacheFile() {
		return mCacheFile;
	 }
	 @Override
	 public void httpResponse(ByteBuffer byteBuffer, String responseEncoding,
			NetworkRequest netRequest, Object requestId) throws AbsException {
		// The whole backing array of the buffer is decoded, and encoding or JSON errors are
		// rethrown as AbsException.
		try {
			String responseText = new String(byteBuffer.array(),responseEncoding);
			if (responseText.startsWith("[")) {
				jsonArray = new JSONArray(responseText);
			} else {
				jsonObject = new JSONObject(responseText);
			}
		} catch (UnsupportedEncodingException e) {
			throw new AbsException(e);
		} catch (JSONException e) {
			throw new AbsException(e);
		}
	 }
}
