package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.deserializer.ModelGroupDeserializer;
import com.dornemex.eas.eclite.support.net.ApiResponse;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * The group returned when a group is created or its members change. The user ids sent with the
 * request are kept here too: when the reply lists no participants, they stand in for them.
 */
public class GroupInfoResponse2 extends ApiResponse {
	private ChatGroup groupInfo;
	private List<String> userIds = new LinkedList<String>();

	@Override
	protected void parseBody(JSONObject json) throws Exception {
		JSONObject data = json.optJSONObject("data");
		if (data == null) {
			return;
		}
		groupInfo = ModelGroupDeserializer.parseGroup(data);
		if (groupInfo.paticipantIds.isEmpty()) {
			groupInfo.paticipantIds.addAll(userIds);
		}
	}

	public void addUserId(String userId) {
		if (userId != null && !userIds.contains(userId)) {
			userIds.add(userId);
		}
	}

	public List<String> getUserIds() {
		return userIds;
	}

	public ChatGroup getGroupInfo() {
		return groupInfo;
	}

	public void setGroupInfo(ChatGroup groupInfo) {
		this.groupInfo = groupInfo;
	}
}
