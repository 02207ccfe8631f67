/*
 * Asks the group-info action for one chat group, sending groupId as the only parameter.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class GroupInfoRequest extends ApiRequest {
	/**
	 * Sent by getParams as the groupId value; it stays null until setGroupId is called.
	 */
	private String groupId;

	@Override
	public NameValue[] getParams() {
		return NameValue.of("groupId", groupId).toArray();
	}

	@Override
	public void init() {
		configure(TYPE_OTHER, "ecLite/convers/groupInfo.action");
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

}
