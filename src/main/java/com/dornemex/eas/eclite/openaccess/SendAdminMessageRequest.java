/*
 * Posts eid, type and userName as a JSON body to the open sendAdminMessage path in JSON mode. The
 * class defines TYPE_1 and TYPE_2 as type values. setOpenEid and setEid both write the same eid
 * field.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

/**
 * 描述: 发送消息
 */
public class SendAdminMessageRequest extends ApiRequest {
	public static final String TYPE_1 = "1";
	public static final String TYPE_2 = "2";

	private String eid;
	private String type;
	private String userName;

	@Override
	public NameValue[] getParams() {
		// Null: nothing goes as form parameters, only the JSON body.
		return null;
	}

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject o = new JSONObject();
		o.put("eid", eid);
		o.put("type", type);
		// The key matches the field name; a null userName leaves it out of the body.
		o.put("userName", userName);
		return o;
	}

	@Override
	public void init() {
		setMode(MODE_JSON);
		configure(TYPE_OPEN, "openaccess/sendAdminMessage");
	}

	/**
	 * The company the message goes to, by its open eid; same as setEid.
	 */
	public void setOpenEid(String openEid) {
		setEid(openEid);
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
