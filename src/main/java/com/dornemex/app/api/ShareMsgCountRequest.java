/*
 * Builds a JSON-mode request to openaccess/newrest/getsharemsgcount that sends token, secret and
 * appClientId only in the body, with fixed appkey and signature values as extra headers.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

public class ShareMsgCountRequest extends ApiRequest {

	@Override
	public NameValue[] getParams() {
		// No form params are sent; the fields travel only through getJsonBody.
		return null;
	}

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject jObject = new JSONObject();
		jObject.put("token", token);
		jObject.put("secret", secret);
		// appClientId is sent under the lower-case key appclientid.
		jObject.put("appclientid", appClientId);
		return jObject;
	}

	@Override
	public void init() {
		// Like CreateUnverifiedUserRequest2, this calls setMode(MODE_JSON) before configure. The other
		// JSON requests here do not.
		setMode(MODE_JSON);
		configure(TYPE_OPEN, "openaccess/newrest/getsharemsgcount");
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
	public String appClientId;
}
