package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks, for each of the user's accounts in other companies, whether it has news since updateTime.
 * Sent as a JSON body.
 */
public class UnreadCountRequest extends ApiRequest {
	private JSONArray userIds = new JSONArray();
	private String updateTime;

	@Override
	public NameValue[] getParams() {
		return null;
	}

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject json = new JSONObject();
		json.put("userIds", userIds);
		json.put("updateTime", updateTime);
		return json;
	}

	@Override
	public void init() {
		setMode(MODE_JSON);
		configure(TYPE_OTHER, "ecLite/convers/unreadCount.action");
	}

	public JSONArray getUserIds() {
		return userIds;
	}

	public void setUserIds(JSONArray userIds) {
		this.userIds = userIds;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
