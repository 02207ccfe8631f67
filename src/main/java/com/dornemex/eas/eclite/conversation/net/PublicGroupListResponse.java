/*
 * Parses a group list reply into ChatGroup objects together with the unread total, the count, the
 * more flag and the update time. data and data.list must be present, because getJSONObject and
 * getJSONArray throw without them, while most fields of each group are read leniently. Groups are
 * appended to the list made at construction, so parsing twice on one object adds the second set
 * after the first.
 */
package com.dornemex.eas.eclite.conversation.net;

import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.support.net.ApiResponse;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 微应用圈子列表查询接口
 */
public class PublicGroupListResponse extends ApiResponse {

	/**
	 * Starts empty, not null, so callers can iterate even when the reply lists no groups.
	 */
	private List<ChatGroup> groups = new LinkedList<ChatGroup>();

	private boolean more = false;

	/**
	 * parseBody never fills this field; it stays empty until setPublicId is called.
	 */
	private String publicId = "";

	private int count;

	private String updateTime;

	private int unreadTotal;

	@Override
	protected void parseBody(JSONObject json) throws Exception {
		JSONObject data = json.getJSONObject("data");
		/** 全部圈子未读总数 **/
		unreadTotal = readInt(data, "unreadTotal");
		count = readInt(data, "count");
		updateTime = readString(data, "updateTime");
		// A missing more flag counts as no further pages.
		more = data.optBoolean("more", false);
		JSONArray array = data.getJSONArray("list");
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			ChatGroup group = new ChatGroup();
			/** 圈子ID **/
			group.groupId = readString(obj, "groupId");
			/** 圈子类型 **/
			group.groupType = readInt(obj, "groupType");
			/** 圈子名称 **/
			group.groupName = readString(obj, "groupName");
			/** 当前用户在圈子中的未读消息数，负数按0处理 **/
			group.unreadCount = readInt(obj, "unreadCount");
			if (group.unreadCount < 0) {
				group.unreadCount = 0;
			}
			// Without param, notifyDesc and notifyType keep whatever values ChatGroup gives them
			// by default.
			JSONObject param = obj.optJSONObject("param");
			if (param != null) {
				/** 圈子公告 **/
				group.notifyDesc = param.optString("notifyDesc");
				/** 公告类型 **/
				group.notifyType = param.optInt("notifyType");
			}

			group.status = readInt(obj, "status");

			/** 是否设置为折叠列表，默认0 **/
			group.fold = obj.optInt("fold", 0);

			/** 是否是管理员，默认0 **/
			group.manager = obj.optInt("manager", 0);

			// Checking both has and isNull skips a missing key and an explicit JSON null alike, so
			// lastMsg keeps its default instead of parsing failing.
			if (obj.has("lastMsg") && !obj.isNull("lastMsg")) {
				/** 最后一条消息 **/
				group.lastMsg = MessageItem.parse(obj.getJSONObject("lastMsg"));
			}
			if (obj.has("participant") && !obj.isNull("participant")) {
				/** 参与者列表 **/
				JSONArray pArray = obj.getJSONArray("participant");
				// Each participant is appended to the group's paticipant list, so that list must
				// already exist on a new ChatGroup; an entry that is not a JSON object makes
				// getJSONObject throw.
				for (int j = 0; j < pArray.length(); j++) {
					Person temp = Person.parse(pArray.getJSONObject(j));
					group.paticipant.add(temp);
				}
			}
			groups.add(group);
		}
	}

	public List<ChatGroup> getGroups() {
		return groups;
	}

	public boolean isMore() {
		return more;
	}

	/**
	 * Replaces the list object itself; any later parsing appends to the list given here.
	 */
	public void setGroups(List<ChatGroup> groups) {
		this.groups = groups;
	}

	public void setMore(boolean more) {
		this.more = more;
	}

	public int getCount() {
		return count;
	}

	public String getPublicId() {
		return publicId;
	}

	public int getUnreadTotal() {
		return unreadTotal;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setPublicId(String publicId) {
		this.publicId = publicId;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

}
