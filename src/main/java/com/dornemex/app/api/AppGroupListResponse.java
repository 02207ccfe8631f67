/*
 * Turns the data.list array of a reply into InvitedMember objects through
 * InvitedMember.parseFromJson, keeps them in groups, and sets count to the array length.
 */
package com.dornemex.app.api;

import java.util.ArrayList;
import java.util.List;

import com.dornemex.eas.eclite.model.InvitedMember;
import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppGroupListResponse extends ApiResponse {

	@Override
	protected void parseBody(JSONObject jObject) throws Exception {
		JSONObject dataObj = jObject.optJSONObject("data");
		if (dataObj != null) {
			JSONArray groupsArr = dataObj.optJSONArray("list");
			// When data or list is missing, or list is empty, groups stays null and count stays 0,
			// so callers must check groups for null.
			if (groupsArr != null && groupsArr.length() > 0) {
				count = groupsArr.length();
				groups = new ArrayList<InvitedMember>(count);
				InvitedMember group;
				for (int i = 0; i < count; i ++) {
					if (groupsArr.getJSONObject(i) != null) {
						group = InvitedMember.parseFromJson(
								groupsArr.getJSONObject(i));
						groups.add(group);
					}
				}
			}
		}
	}
	
	public List<InvitedMember> groups;
	
	public int count = 0;

}
