/*
 * Sends a group's call state to the mCall action. groupId and channelId go as strings; status and
 * micDisable go as integers.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class MicCallRequest extends ApiRequest {

	private String groupId;
	/**
	 * Stays 0 until setStatus is called.
	 */
	private int status;
	private String channelId;
	/**
	 * Stays 0 until setMicDisable is called.
	 */
	private int micDisable;

	public String getChannelId() {
		return channelId;
	}

	public int getMicDisable() {
		return micDisable;
	}

	@Override
	public NameValue[] getParams() {
		// All four values are sent on every request.
		return NameValue.of("groupId", groupId).addInt("status", status)
				.add("channelId", channelId).addInt("micDisable", micDisable).toArray();
	}

	@Override
	public void init() {
		configure(TYPE_OTHER, "ecLite/convers/mCall.action");
	}

	public String getGroupId() {
		return groupId;
	}

	public int getStatus() {
		return status;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setMicDisable(int micDisable) {
		this.micDisable = micDisable;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
