package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Creates a group chat with the given users. With a groupId the users are put into that group
 * instead. groupName is sent only when set.
 */
public class CreateGroupRequest extends ApiRequest {

	public String groupId;

	private String groupName;

	private List<String> userIds = new LinkedList<String>();

	@Override
	public NameValue[] getParams() {
		// Sent as a JSON body, so there are no form parameters.
		return null;
	}

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject json = new JSONObject();
		json.put("groupId", groupId);
		json.put("groupName", groupName);
		json.put("userIds", new JSONArray(userIds));
		return json;
	}

	@Override
	public void init() {
		setMode(MODE_JSON);
		configure(TYPE_OTHER, "ecLite/convers/createGroup.action");
	}

	public void addUserId(String userId) {
		if (userIds == null) {
			userIds = new LinkedList<String>();
		}
		userIds.add(userId);
	}

	public List<String> getUserIds() {
		return userIds;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
