/*
 * Builds a request that authenticates with a doToken and its secret, plus client, device, version
 * and network details. getParams and getJsonBody carry the same nine fields under the same keys,
 * so the values reach the server whichever form is sent, and isJsonMode reports true. Fixed appkey
 * and signature values go out as extra headers.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

public class DoTokenAuthRequest extends ApiRequest {

	@Override
	public NameValue[] getParams() {
		return NameValue.put("doToken", token)
				.put("doTokenSecret", tokenSecret)
				.put("appClientId", appClientId)
				.put("deviceId", deviceId)
				.put("deviceType", deviceType)
				.put("version", version)
				.put("osVersion", osVersion)
				.put("networkId", networkId)
				.put("appId", appId)
				.toArray();
	}

	@Override
	public JSONObject getJsonBody() throws Exception {
		// A null field is dropped from the JSON body, because org.json's put removes a key that is
		// given null.
		JSONObject jObject = new JSONObject();
		jObject.put("doToken", token);
		jObject.put("doTokenSecret", tokenSecret);
		jObject.put("appClientId", appClientId);
		jObject.put("deviceId", deviceId);
		jObject.put("deviceType", deviceType);
		jObject.put("version", version);
		jObject.put("osVersion", osVersion);
		jObject.put("networkId", networkId);
		jObject.put("appId", appId);
		return jObject;
	}

	@Override
	public void init() {
		configure(TYPE_OPEN, "openaccess/newrest/authbydotoken");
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
	public String tokenSecret;
	public String appClientId;
	public String deviceId;
	public String deviceType;
	public String version;
	public String osVersion;
	public String networkId;
	public String appId;
}
