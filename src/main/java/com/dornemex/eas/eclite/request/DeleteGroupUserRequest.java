package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

/**
 * Takes one user out of a group.
 */
public class DeleteGroupUserRequest extends ApiRequest {
	private String groupId;
	private String userId;

	@Override
	public NameValue[] getParams() {
		return NameValue.of("groupId", groupId).of("userId", userId).toArray();
	}

	@Override
	public void init() {
		configure(TYPE_OTHER, "ecLite/convers/delGroupUser.action");
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
