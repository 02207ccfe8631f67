/*
 * Asks the msgList action for messages in a group. The request sends groupId, userId, msgId, type
 * and a count that defaults to 20.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

/**
 * 消息列表请求
 * 
 */
public class MessageListRequest extends ApiRequest {
	private String msgId;
	private String groupId;
	private String msgType;
	/**
	 * Defaults to 20 messages per request unless setCount changes it.
	 */
	private int count = 20;
	private String userId;

	@Override
	public NameValue[] getParams() {
		// All five names are always added, whether or not their setters were called.
		return NameValue.of("groupId", groupId).add("userId", userId)
				.add("msgId", msgId)
				.add("type", msgType).addInt("count", count).toArray();
	}

	@Override
	public void init() {
        configure(TYPE_OTHER, "ecLite/convers/msgList.action");
	}

	public String getMsgId() {
		return msgId;
	}

	public String getMsgType() {
		return msgType;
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

	public void setMsgType(String msgType) {
		this.msgType = msgType;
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
