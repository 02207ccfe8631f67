/*
 * Builds the query for the messages of one group under a public account, sending groupId, userId,
 * msgId, type and count to the msgList action. Callers fill the fields with the setters first;
 * count defaults to 20 and the other fields are null until set.
 */
package com.dornemex.eas.eclite.conversation.net;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

/**
 * 公众号下的圈子消息列表查询接口
 */
public class PublicMessageListRequest extends ApiRequest {

	private String groupId;

	private String userId;

	private String msgId;

	private int count = 20;

	/**
	 * Sent under the parameter name type and reached through getType2 and setType2.
	 */
	private String type;

	public String getMsgId() {
		return msgId;
	}

	public String getType2() {
		return type;
	}

	@Override
	public NameValue[] getParams() {
		// Strings go through of and the count through ofInt, so every value ends up in one
		// parameter array.
		return NameValue.of("groupId", groupId).of("userId", userId).of("msgId", msgId).of("type", type)
				.ofInt("count", count).toArray();
	}

	@Override
	public void init() {
		configure(TYPE_OTHER, "ecLite/convers/public/msgList.action");
	}

	public int getCount() {
		return count;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getUserId() {
		return userId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setType2(String type) {
		this.type = type;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
