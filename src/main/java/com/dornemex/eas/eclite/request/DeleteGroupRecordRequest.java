package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

/**
 * Clears the message history of a group.
 */
public class DeleteGroupRecordRequest extends ApiRequest {
	private String groupId;

	@Override
	public NameValue[] getParams() {
		return NameValue.of("groupId", groupId).toArray();
	}

	@Override
	public void init() {
		configure(TYPE_OTHER, "ecLite/convers/delGroupRecord.action");
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
