package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

/**
 * Deletes one message of a group. A non-empty publicId switches to the public-account endpoint
 * and is sent first.
 */
public class DeleteMessageRequest extends ApiRequest {
	private String groupId;
	private String msgId;
	private String publicId;

	@Override
	public NameValue[] getParams() {
		if (!StrUtils.isEmptyOrNullString(publicId)) {
			return NameValue.of("publicId", publicId).add("groupId", groupId).add("msgId", msgId).toArray();
		}
		return NameValue.of("groupId", groupId).add("msgId", msgId).toArray();
	}

	@Override
	public void init() {
		configure(TYPE_OTHER, "ecLite/convers/delMessage.action");
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getPublicId() {
		return publicId;
	}

	public void setPublicId(String publicId) {
		this.publicId = publicId;
		if (!StrUtils.isEmptyOrNullString(publicId)) {
			setActionPath("ecLite/convers/public/delMessage.action");
		}
	}
}
