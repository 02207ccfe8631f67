/*
 * Moves people to a department given by longName. getJsonBody sends eid and nonce as plain fields,
 * and packs eid, longName and the openIds list into a Gson-built JSON string stored under "data".
 * setOpenId resets the list to exactly one id; callers needing several ids fill openIds directly.
 */
package com.dornemex.eas.eclite.openaccess;

import com.google.gson.Gson;
import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能：移动部门请求<br>
 */
public class MoveOrgRequest extends ApiRequest {
	public String eid;
	public String longName;
	public List<OpenIdItem> openIds;
	public String nonce;

	@Override
	public NameValue[] getParams() {
		return null;
	}

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject o = new JSONObject();
		o.put("eid", eid);
		o.put("nonce", this.nonce);
		// "data" holds JSON text, not a nested object. Inside it the list appears under the key
		// "array", each entry an object with an openId field, for example
		// {"eid":"e1","longName":"A/B","array":[{"openId":"x"}]}.
		o.put("data", new Gson().toJson(new MoveOrgPayload(eid, longName, openIds)));
		return o;
	}

	@Override
	public void init() {
		configure(TYPE_OPEN, "openaccess/person/moveorg");
	}

	@Override
	public boolean isJsonMode() {
		return true;
	}

	public void setOpenId(String openId) {
		if (openIds == null) {
			openIds = new ArrayList<OpenIdItem>();
		} else {
			// Cleared in place, so ids from an earlier call never survive a second call.
			openIds.clear();
		}
		openIds.add(new OpenIdItem(openId));
	}

	private class MoveOrgPayload implements Serializable {
		public String eid;
		public String longName;
		public List<OpenIdItem> array;

		public MoveOrgPayload(String eid, String longName, List<OpenIdItem> array) {
			this.eid = eid;
			this.longName = longName;
			this.array = array;
		}
	}

	private class OpenIdItem implements Serializable {
		public String openId;

		public OpenIdItem(String openId) {
			this.openId = openId;
		}
	}
}
