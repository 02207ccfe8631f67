/*
 * Reads opentoken, nonce and timestamp from the reply's "data" object into private fields exposed
 * through getters. Setters let a caller overwrite them after parsing. When data is missing or not
 * an object, all three stay null.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONObject;

public class PubAccountTokenResponse extends ApiResponse{

	private String openToken;
	private String nonce;
	private String timestamp;
	
	@Override
	protected void parseBody(JSONObject jsonObj) throws Exception {
		JSONObject obj = jsonObj.optJSONObject("data");
		if (obj != null) {
			nonce = obj.optString("nonce");
			// The reply key is the lowercase "opentoken", the same spelling PubAccountTokenRequest
			// sends.
			openToken = obj.optString("opentoken");
			timestamp = obj.optString("timestamp");
			
		}
	}

	public String getOpenToken() {
		return openToken;
	}

	public String getNonce() {
		return nonce;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setOpenToken(String token) {
		this.openToken = token;
	}

	public void setNonce(String nonce) {
		this.nonce = nonce;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	
}
