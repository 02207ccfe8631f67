package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.support.net.ApiResponse;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of a group's messages, newest first, with "more" set when older ones remain.
 */
public class GroupMessageListResponse extends ApiResponse {
	private String groupId;
	private String updateTime;
	private boolean more;
	private List<MessageItem> messages = new LinkedList<MessageItem>();

	@Override
	protected void parseBody(JSONObject body) throws Exception {
		JSONObject data = body.getJSONObject("data");
		groupId = optString2(data, "groupId");
		updateTime = optString2(data, "updateTime");
		more = data.optBoolean("more", false);
		JSONArray list = optJsonArray(data, "list");
		if (list != null) {
			for (int i = 0; i < list.length(); i++) {
				MessageItem item = MessageItem.parse(list.getJSONObject(i));
				if (item.groupId == null) {
					item.groupId = groupId;
				}
				messages.add(item);
			}
		}
	}

	public String getGroupId() {
		return groupId;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public boolean isMore() {
		return more;
	}

	public List<MessageItem> getMessages() {
		return messages;
	}
}
