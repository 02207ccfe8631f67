/*
 * Fetches a fixed JSON document over plain HTTP from the configured host and parses the body into
 * jsonObject. getBranches returns the fixed path in place of the branch and network-type path that
 * BaseRequest builds.
 */
package com.melvenix.android.network;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.request.NetworkRequest;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidConfigRequest extends JsonRequest {
	public String androidConfigPath="/res/client/android/android.json";
	public AndroidConfigRequest(){
		this.setURLUseHttps(false);
	}
	
	 @Override
	 public String getBranches() {
		 return androidConfigPath;
	 }
	 
	 @Override
	 public String getHost() {
		return EnvironmentConfig.host;
	 }
	 
	/**
	 * The body is always parsed as an object, so a JSON array response fails with JSONException.
	 * That error and an unknown encoding both reach the caller wrapped in AbsException.
	 */
	@Override
	public void httpResponse(ByteBuffer byteBuffer, String responseEncoding,
			NetworkRequest netRequest, Object requestId) throws AbsException {
		try {
			String responseText = new String(byteBuffer.array(),responseEncoding);
			jsonObject = new JSONObject(responseText);
		} catch (UnsupportedEncodingException e) {
			throw new AbsException(e);
		} catch (JSONException e) {
			throw new AbsException(e);
		}
	}
 }
