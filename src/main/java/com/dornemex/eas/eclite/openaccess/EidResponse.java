/*
 * Reads eid from the reply's "data" object. It overrides handleResponse so that a fatal state
 * throws first; otherwise the parsed JSON is kept in json and then passed to parseBody.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.support.net.RequestException;

import org.json.JSONObject;

public class EidResponse extends ApiResponse {
	public String eid;

	@Override
	protected void parseBody(JSONObject jsonObj) throws Exception {
		JSONObject obj = jsonObj.optJSONObject("data");
		if (obj != null) {
			eid = obj.optString("eid");
		}
	}
	
	@Override
	public void handleResponse(byte[] response) throws Exception {
		if (isFatal()) {
			// The message is the fixed prefix followed by error, the value already held before any
			// parsing.
			throw new RequestException("消息错误：" + this.error);
		}
		
		final JSONObject obj = parseJson(response);
		json = obj;
		// parseBody is skipped when parseJson returns null, leaving eid null.
		if (obj != null) {
			this.parseBody(obj);
		}
	}
	public String getError2() {
		return error;
	}
	public int getErrorCode3() {
		return this.errorCode;
	}	
}
