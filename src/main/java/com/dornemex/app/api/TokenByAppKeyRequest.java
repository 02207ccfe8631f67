/*
 * Builds a JSON-mode request to openaccess/newrest/gettokenbyappkey from a token, secret, app key,
 * network id and client id. These are offered both as params and as a JSON body, with fixed appkey
 * and signature headers.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

public class TokenByAppKeyRequest extends ApiRequest {

	@Override
	public NameValue[] getParams() {
		// appClientId is sent under clienttype here but under appclientid in getJsonBody, so its
		// key depends on which form is used.
		return NameValue.put("token", token)
				.put("secret", secret)
				.put("appkey", appKey)
				.put("networkid", networkid)
				.put("clienttype", appClientId)
				.toArray();
	}

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject jObject = new JSONObject();
		jObject.put("token", token);
		jObject.put("secret", secret);
		jObject.put("appkey", appKey);
		jObject.put("networkid", networkid);
		jObject.put("appclientid", appClientId);
		return jObject;
	}

	@Override
	public void init() {
		configure(TYPE_OPEN, "openaccess/newrest/gettokenbyappkey");
	}
	
	@Override
	public boolean isJsonMode() {
		return true;
	}
	
	@Override
	public NameValue[] getExtraHeaders() {
		return NameValue.put("appkey", "YOUR_APP_KEY")
				.put("signature", "YOUR_SIGNATURE")
				.toArray();
	}

	public String token;
	public String secret;
	public String appKey;
	public String networkid;
	public String appClientId;
}
