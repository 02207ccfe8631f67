/*
 * Carries a third-party login's token pair, plus device and client details, into a JSON body for
 * "openaccess/newrest/authByThirdToken". The caller fills the public fields before sending, and
 * org.json drops any field that is still null from the body.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.AppKeyRequest;

import org.json.JSONObject;

public class AuthByThirdTokenRequest extends AppKeyRequest {
	public String token;
	public String tokenSecret;
	public String appClientId;
	public String deviceId;
	public String deviceType;
	public String thirdType;
	public String thirdCode;
	public String version;
	
	public String regSource;
	public String checkBindPhone;
	public String networkId;
	
	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject obj = new JSONObject();
		// The token and tokenSecret fields go out under the keys "doToken" and "doTokenSecret",
		// not under their field names.
		obj.put("doToken", token);
		obj.put("doTokenSecret", tokenSecret);
		obj.put("appClientId", appClientId);
		obj.put("deviceId", deviceId);
		obj.put("deviceType", deviceType);
		obj.put("version", version);
		obj.put("thirdType", thirdType);
		obj.put("thirdCode", thirdCode);
		obj.put("regSource", regSource);
		obj.put("checkBindPhone", checkBindPhone);
		obj.put("networkId", networkId);
		return obj;
	}

	@Override
	public void init() {
		configure(TYPE_OPEN, "openaccess/newrest/authByThirdToken");
	}
}
