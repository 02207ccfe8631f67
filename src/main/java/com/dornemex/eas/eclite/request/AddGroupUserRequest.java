/*
 * Builds a JSON-mode request that adds users to a group. Callers set the group id and call
 * addUserId once per user, and getJsonBody sends both as one object, with the ids as an array in
 * insertion order.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddGroupUserRequest extends ApiRequest {

	private String groupId = "";

	private List<String> userIds = new LinkedList<String>();

	public AddGroupUserRequest() {
		super();
		setMode(MODE_JSON);
	}

	@Override
	public NameValue[] getParams() {
		// Returns null because all data travels in the JSON body.
		return null;
	}

	@Override
	public JSONObject getJsonBody() throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("groupId", groupId);
		// Duplicate ids are kept, and an empty list is sent as an empty array.
		map.put("userIds", new JSONArray(userIds));
		return new JSONObject(map);
	}

	@Override
	public void init() {
		setMode(MODE_JSON);
		configure(TYPE_OTHER, "ecLite/convers/addGroupUser.action");
	}
	
	/**
	 * @return the groupId
	 */
	public String getGroupId() {
		return groupId;
	}
	
	public void addUserId(String userId){
		if (userIds == null){
			userIds = new LinkedList<String>();
		}
		userIds.add(userId);
	}
	
	/**
	 * @param groupId the groupId to set
	 */
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

}
