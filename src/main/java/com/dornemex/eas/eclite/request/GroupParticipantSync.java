package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.ApiResponse;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reply to adding or removing group members. When the server sends the group's member list
 * ("participantIds" in "data"), it is kept here.
 */
public class GroupParticipantSync extends ApiResponse {
	private String groupId;
	private List<String> participantIds = new LinkedList<String>();

	@Override
	protected void parseBody(JSONObject json) throws Exception {
		JSONObject data = json.optJSONObject("data");
		if (data == null) {
			return;
		}
		groupId = optString2(data, "groupId");
		JSONArray ids = optJsonArray(data, "participantIds");
		if (ids != null) {
			for (int i = 0; i < ids.length(); i++) {
				participantIds.add(ids.getString(i));
			}
		}
	}

	public String getGroupId() {
		return groupId;
	}

	public List<String> getParticipantIds() {
		return participantIds;
	}
}
