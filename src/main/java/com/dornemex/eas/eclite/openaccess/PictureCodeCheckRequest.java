/*
 * Submits a picture verification code to openaccess/newrest/checkPictureCode as JSON, with the
 * phone, the code id, the typed code and the device uuid.
 */
package com.dornemex.eas.eclite.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.AppKeyRequest;
import com.dornemex.eas.eclite.support.net.NameValue;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2.DeviceInfo;

public class PictureCodeCheckRequest extends AppKeyRequest {
	
	public String uuidKey;
	public String phone;
	public String codeId;
	public String code;

	
	@Override
	public NameValue[] getParams() {
		return null;
	}
	
	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject result = new JSONObject();
		result.put("phone", phone);
		result.put("codeId", codeId);
		result.put("code", code);
		// The uuid comes from DeviceInfo.getUuid() each time the body is built, not from a field
		// of this request.
		result.put("uuid", DeviceInfo.getUuid());
		return result;
	}
	
	
	@Override
	public void init() { 
		setMode(MODE_JSON);
		configure(TYPE_OPEN, "openaccess/newrest/checkPictureCode");
		
	}
}
