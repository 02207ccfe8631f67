/*
 * Sends a group id as a form parameter to the updateState action.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class UpdateGroupStateRequest extends ApiRequest {
	/**
	 * Starts as an empty string, so an unset id is sent as an empty value rather than null.
	 */
	private String groupId="";

	public UpdateGroupStateRequest(){
	}

	@Override
	public NameValue[] getParams() {
		return NameValue.of("groupId", groupId).toArray();
	}

	@Override
	public void init() {
		configure(TYPE_OTHER, "ecLite/convers/updateState.action");
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

}
