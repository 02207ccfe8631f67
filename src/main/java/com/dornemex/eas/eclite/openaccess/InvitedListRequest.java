/*
 * Queries the invited list, filtered by processStatus. That value is the single JSON body field,
 * sent in JSON mode to the open queryinvitedlist path.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.AppKeyRequest;

import org.json.JSONObject;

/**
 * 功能：邀请列表<br>
 */
public class InvitedListRequest extends AppKeyRequest {
	/**
	 * Settable directly or through the setter. A null value leaves the key out of the body,
	 * because JSONObject.put removes a key when given null.
	 */
	public String processStatus;
	
	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject o = new JSONObject();
		o.put("processStatus", processStatus);
		return o;
	}
	
	@Override
	public void init() {
		setMode(MODE_JSON);
		configure(TYPE_OPEN, "openaccess/extcontact/queryinvitedlist");
	}
	
	public String getProcessStatus() {
		return processStatus;
	}
	
	public void setProcessStatus(String processStatus) {
		this.processStatus = processStatus;
	}
}
