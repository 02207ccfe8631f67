/*
 * Approves or rejects an application to join a company. Callers set userid, token, networkid and
 * optype, with OP_APPROVE ("A") and OP_REJECT ("R") as the defined optype values. All four are
 * sent in the JSON body to the open processjoincompanyapply path.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

public class ProcessJoinApplyRequest extends ApiRequest {
	public static final String OP_APPROVE = "A";
	public static final String OP_REJECT = "R";

	private String userid;
	private String token;
	private String networkid;
	private String optype;

	@Override
	public NameValue[] getParams() {
		// Null: all values travel in the JSON body, not as form parameters.
		return null;
	}

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject o = new JSONObject();
		o.put("userid", userid);
		o.put("token", token);
		o.put("networkid", networkid);
		o.put("optype", optype);
		return o;
	}

	@Override
	public void init() {
		setMode(MODE_JSON);
		configure(TYPE_OPEN, "openaccess/newrest/processjoincompanyapply");
	}

	@Override
	public NameValue[] getExtraHeaders() {
		// Every request carries the same fixed appkey and signature headers, rebuilt on each call;
		// changing either string changes what the server receives for all callers of this class.
		return NameValue
				.of("appkey", "eHVudG9uZw")
				.of("signature",
						"Ld3dK-9E7r7HKQMZ9j7m1QOp5zCYqjWKH4xupXTaFMDl2UlJzdeQVYsWhb37scAVK-NCC6wW1A9aOYYNjzoQt-yGvup5xmOBR1SsSp690FN8aX4gUwCpxiarbesQ7Z7m9UL1fi7QUWSPBvFuD4twJNi75dOAZW287UWQHijsSqo")
				.toArray();
	}

	public void setOptype(String optype) {
		this.optype = optype;
	}

	public void setNetworkid(String networkid) {
		this.networkid = networkid;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
