/*
 * Reads the send result from the data object: group id, message id, send time, and how many users
 * have not yet read the message. sentMessage is never filled by parsing, only through its setter.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.cache.MsgUnreadCacheItem;
import com.dornemex.eas.eclite.model.SendMessageItem;
import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONObject;

public class SendMessageResponse extends ApiResponse {
	private String groupId;
	private String msgId;
	private String sendTime;
	private SendMessageItem sentMessage;
	/**
	 * Starts at 0 and stays there unless parsed or set.
	 */
	private int unreadUserCount = 0;
    
    public String getMsgId() {
		return msgId;
	}

	public int getUnreadUserCount() {
		return unreadUserCount;
	}

	public String getSendTime() {
		return sendTime;
	}

	@Override
    protected void parseBody(final JSONObject body) throws Exception {
        // getJSONObject throws when data is absent.
        final JSONObject datas = body.getJSONObject("data");
        this.groupId = optString2(datas, "groupId");
        this.msgId = optString2(datas, "msgId");
        this.sendTime = optString2(datas, "sendTime");
        this.unreadUserCount = optInt2(datas,"unreadUserCount");
        // Only a positive count is written to the unread cache, keyed by group and message id. For
        // example, a count of 3 stores (groupId, msgId, 3), while 0 writes nothing.
        if(unreadUserCount > 0) {
        	MsgUnreadCacheItem.insertOrUpdate(groupId, msgId, unreadUserCount);
        }
    }

	/**
	 * Same as getSentMessage.
	 */
	public SendMessageItem getSendItem() {
		return getSentMessage();
	}

	public SendMessageItem getSentMessage() {
		return sentMessage;
	}

	public void setSentMessage(final SendMessageItem sentMessage) {
		this.sentMessage = sentMessage;
	}

	/**
	 * @return the groupId
	 */
	public String getGroupId() {
		return groupId;
	}

	/**
	 * @param msgId the msgId to set
	 */
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	/**
	 * @param unreadUserCount the unreadUserCount to set
	 */
	public void setUnreadUserCount(int unreadUserCount) {
		this.unreadUserCount = unreadUserCount;
	}

	/**
	 * @param sendTime the sendTime to set
	 */
	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	/**
	 * @param groupId the groupId to set
	 */
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
