/*
 * Parses a message list reply for one group into MessageItem objects, plus the count, the group ID
 * and the more flag. data is required, since getJSONObject throws without it, but list may be
 * missing, and then messages stays empty.
 */
package com.dornemex.eas.eclite.conversation.net;

import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.support.net.ApiResponse;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公众号下的圈子消息列表查询结果
 */
public class PublicMessageListResponse extends ApiResponse {
	/**
	 * Created empty at construction; parseBody appends to it and never replaces it.
	 */
	public List<MessageItem> messages = new LinkedList<MessageItem>();
	/**
	 * parseBody never sets this field; it stays null unless a caller assigns it.
	 */
	public MessageItem lastMessage = null;

	private boolean more;
	private String groupId;
	private int count;

	@Override
	protected void parseBody(JSONObject json) throws Exception {
		JSONObject data = json.getJSONObject("data");
		/** 数量 **/
		count = readInt(data, "count");
		/** 圈子ID **/
		groupId = readString(data, "groupId");
		/** 是否有更多 **/
		more = readBoolean(data, "more");
		if (data.has("list")) {
			JSONArray array = data.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				// Each entry must be a JSON object; otherwise getJSONObject throws and parsing
				// stops.
				MessageItem temp = MessageItem.parse(array.getJSONObject(i));
				// messages of type 4 are marked with status 1
				if (temp.msgType == 4) {
					temp.status = 1;
				}
				// Messages keep the order in which the server sent them.
				messages.add(temp);
			}
		}

	}

	public boolean isMore() {
		return more;
	}

	public List<MessageItem> getMessages() {
		return messages;
	}

	public void setMessages(List<MessageItem> messages) {
		this.messages = messages;
	}

	public void setMore(boolean more) {
		this.more = more;
	}

	public int getCount() {
		return count;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

}
