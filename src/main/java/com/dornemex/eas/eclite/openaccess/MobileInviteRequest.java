/*
 * Sends a mobile invitation to the open mobileinvite path in JSON mode. Callers fill the private
 * fields through setters before the body is built. getJsonBody copies eid, invite, eName, openid
 * and inviteUrl under their own names.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述: 发送手机邀请
 */
public class MobileInviteRequest extends ApiRequest {

	private JSONArray inviteList;
	private String eid;
	private String invite;
	private String inviteUrl;
	private String eName;
	private String userName;
	private String openid;

	@Override
	public NameValue[] getParams() {
		// Returns null, so no form parameters are sent and every value goes in the JSON body.
		return null;
	}

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject o = new JSONObject();
		o.put("eid", eid);
		o.put("invite", invite);
		o.put("eName", eName);
		// The server key is "name" rather than "userName", so renaming the field does not change
		// the wire format, but changing this key does.
		o.put("name", userName);
		o.put("openid", openid);
		// Keys whose value is null are dropped by JSONObject.put, so an unset inviteUrl or openid
		// simply does not appear in the body.
		o.put("inviteUrl", inviteUrl);
		return o;
	}

	@Override
	public void init() {
		setMode(MODE_JSON);
		configure(TYPE_OPEN, "openaccess/person/mobileinvite");
	}

	public JSONArray getInviteList() {
		return inviteList;
	}

	public String getInvite() {
		return invite;
	}

	public String getUserName() {
		return userName;
	}

	public String getEid() {
		return eid;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public void setInviteList(JSONArray inviteList) {
		this.inviteList = inviteList;
	}

	public void setInvite(String invite) {
		this.invite = invite;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getInviteUrl() {
		return inviteUrl;
	}

	public void setInviteUrl(String inviteUrl) {
		this.inviteUrl = inviteUrl;
	}

	public String getEName() {
		return eName;
	}

	public void setEName(String name) {
		this.eName = name;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}
}
