package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

/**
 * Removes a group from the user's conversation list.
 */
public class DeleteGroupRequest extends ApiRequest {
	private String groupId;

	@Override
	public NameValue[] getParams() {
		return NameValue.of("groupId", groupId).toArray();
	}

	@Override
	public void init() {
		configure(TYPE_OTHER, "ecLite/convers/delGroup.action");
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
