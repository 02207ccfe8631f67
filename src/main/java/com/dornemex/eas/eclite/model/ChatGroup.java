/*
 * Holds one chat session for the conversation list, built from a database row by fromCursor and
 * kept in a process-wide LRU cache of 200 groups keyed by groupId. Each fromCursor result passes
 * through getGroupFromCache, which fills missing participants from the cached copy or the group
 * DAO, tries to resolve the last sender's name, then replaces the cache entry with this instance.
 * The int status field packs flags in its low bits, which the is... methods read and setTop
 * toggles.
 */
package com.dornemex.eas.eclite.model;

import android.database.Cursor;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.dao.GroupCacheDao;
import com.melvenix.android.util.DeviceUtils;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.cache.PersonCacheItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ChatGroup implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final LruCache<String, ChatGroup> LRUCACHE = new LruCache<String, ChatGroup>(200);
	private static final int MAX_CACHE_SIZE = 200;
	public static final int TODO_MSG_GROUP_TYPE = 8;
	public static final String INVENTED_GROUP_ID = "Android_PublicAccount";
	public static final String PERSON_ID_MSG_TODO = "XT-10001";
	public String groupName;
	public String groupId;
	public String lastMsgId;
	public String lastUpdateTime;
	public String lastMsgContent;
	/**
	 * Bit flags: bit 0 enabled, bit 1 push, bit 2 top, bit 3 collected, bit 4 external; the
	 * default 3 (binary 011) means enabled with push on.
	 */
	public int status = 3;
	public String photoId;
	public String notifyDesc;
	public int notifyType;
	public String photoUrl;
	public int unreadVdCount;
	public int groupType;
	public String lastMsgSendTime;
	public String channelId;
	public boolean isSubscribeGroup = false;
	public String publicId;
	public String tag;
	public String subTag;
	public String menuStr;
	public int unreadCount = 0;
	public int unreadCount_ = 0;
	public int mentionUnreadCount = 0;
	public List<MenuItem> menu = new ArrayList<MenuItem>();
	public int fold = 0;
	public int stickFlag = 0;
	public int manager = 0;
	public String headerUrl; // 群头像
	public List<Person> paticipant = new LinkedList<Person>();
	public List<String> paticipantIds = new LinkedList<String>();
	public transient MessageItem lastMsg;
	public String lastMsgUserName;
	public int inputType = 0;
	public int delFlag = 0;
	public String lastDraftTime;// 最后修改草稿的时间
	public String draftMsg;// 未发送消息的草稿

	public static final int STICK_LEVEL_FINALLY = 1; // 临时置顶
	public static final int STICK_LEVEL_SECOND = 5; // 无忧置顶
	public static final int STICK_LEVEL_FIRST = 10; // 待办置顶

	public int mCallStatus; // 群的视频通话状态
	public long mCallStartTime; // 通话开始时间
	public long mCallPreStartTime;
	public String mCallOrganizer; // 会议发起人
	public int micDisable;

	public static void addGroupToCache(ChatGroup group) {
		if (group != null) {
			LRUCACHE.put(group.groupId, group);
		}
	}

	public static void clearGroupCache() {
		LRUCACHE.evictAll();
	}

	public static ChatGroup fromCursor(Cursor cursor) {
		ChatGroup item = new ChatGroup();
		// Any exception while reading stops filling the remaining fields; the item keeps what was
		// read so far and still goes through the cache merge.
		try {
			item.groupId = cursor
					.getString(cursor.getColumnIndex("groupId"));
			item.groupType = cursor.getInt(cursor
					.getColumnIndex("groupType"));
			item.groupName = cursor.getString(cursor
					.getColumnIndex("groupName"));
			item.status = cursor.getInt(cursor.getColumnIndex("status"));
			item.unreadVdCount = cursor.getInt(cursor
					.getColumnIndex("unreadVdCount"));
			item.unreadCount = cursor.getInt(cursor
					.getColumnIndex("unreadCount"));
			item.lastMsgSendTime = cursor.getString(cursor
					.getColumnIndex("lastMsgSendTime"));
			item.draftMsg = cursor.getString(cursor
					.getColumnIndex("draftContent"));
			item.lastDraftTime = cursor.getString(cursor
					.getColumnIndex("lastChangedTime"));
			item.notifyDesc = cursor.getString(cursor
					.getColumnIndex("notifyDesc"));
			item.notifyType = cursor.getInt(cursor
					.getColumnIndex("notifyType"));
			item.mentionUnreadCount = cursor.getInt(cursor
					.getColumnIndex("mentionUnreadCount"));
			item.stickFlag = cursor.getInt(cursor
					.getColumnIndex("stickFlag"));
			// An empty draft time falls back to the last message send time.
			if (TextUtils.isEmpty(item.lastDraftTime)) {
				item.lastDraftTime = item.lastMsgSendTime;//草稿的时间默认
			}
			item.lastMsgId = cursor.getString(cursor
					.getColumnIndex("lastMsgId"));
			item.lastMsgContent = cursor.getString(cursor
					.getColumnIndex("lastMsgContent"));
			item.tag = cursor.getString(cursor.getColumnIndex("tag"));
			item.subTag = cursor.getString(cursor.getColumnIndex("subTag"));
			item.fold = cursor.getInt(cursor.getColumnIndex("fold"));
			item.manager = cursor.getInt(cursor.getColumnIndex("manager"));
			item.headerUrl = cursor
					.getString(cursor.getColumnIndex("headerUrl"));
			item.inputType = cursor.getInt(cursor
					.getColumnIndex("inputType"));
			item.delFlag = cursor.getInt(cursor.getColumnIndex("delFlag"));
			item.mCallStatus = cursor.getInt(cursor
					.getColumnIndex("mCallStatus"));
			item.mCallStartTime = cursor.getLong(cursor
					.getColumnIndex("mCallStartTime"));
			item.mCallPreStartTime = cursor
					.getLong(cursor
							.getColumnIndex("mCallPreStartTime"));
			item.mCallOrganizer = cursor.getString(cursor
					.getColumnIndex("mCallOrganizer"));
			item.channelId = cursor.getString(cursor
					.getColumnIndex("channelId"));
			item.micDisable = cursor.getInt(cursor
					.getColumnIndex("micDisable"));
		} catch (Exception e) {
		}
		// Merging with the cached copy keeps participant lists and sender names loaded earlier
		// when the row is read again.
		item = getGroupFromCache(item);
		return item;
	}

	// 从memory里拿
	public static ChatGroup getGroupFromCache(ChatGroup group) {
		if (group == null) {
			return null;
		}
		ChatGroup g = LRUCACHE.get(group.groupId);
		// Participants are taken from the cache only when this instance has none and the cached
		// one has some; the list is shared by reference.
		if ((group.paticipant == null || group.paticipant.size() == 0)
				&& g != null && g.paticipant != null && g.paticipant.size() > 0) {
			group.paticipant = g.paticipant;
		}
		if (group.paticipantIds == null || group.paticipantIds.size() == 0) {
			if (g != null && g.paticipantIds != null && g.paticipantIds.size() > 0) {
				group.paticipantIds = g.paticipantIds;
			} else {
				// With no cached ids, the participant ids come from the group DAO.
				group.paticipantIds = GroupCacheDao.getParticipantIds(group.groupId);
			}

		}

		//读取最后一条消息发送者的昵称，尝试使用下memory读取
		if (TextUtils.isEmpty(group.lastMsgUserName)) {
			if (group.lastMsg == null) {
				// Loads the last message only if none is attached; lastMsg is transient, so a
				// deserialized group reloads it here.
				group.lastMsg = MsgCacheItem.loadMsg(group.groupId, group.lastMsgId);
			}
			// The name is looked up only when the message has no nickname; if the person is
			// unknown, lastMsgUserName stays empty and the lookup repeats on the next call.
			if (group.lastMsg != null && group.lastMsg.nickname == null && group.lastMsg.fromUserId != null) {
				Person artifactPerson = PersonCacheItem.getPersonDetail(group.lastMsg.fromUserId);
				if (artifactPerson != null) {
					group.lastMsgUserName = artifactPerson.name;
				}
			}
		}
		// Stores this instance, so later reads for the same groupId merge against this copy.
		addGroupToCache(group);
		return group;
	}

	public String getGroupName() {
		// The invented public-account group shows a string resource instead of its stored name.
		if (isStickSecond()) {
			return DeviceUtils.getStringFromContext(DeviceUtils.getContext(),
					R.string.title_public_account_kingdee);
		}
		return groupName;
	}

	public boolean isCollected() {
		return ((status >> 3) & 1) == 1;
	}

	public boolean isEnable() {
		return (status & 1) == 1;
	}

	public boolean isEnablePush() {
		return ((status >> 1) & 1) == 1;
	}

	public boolean isExtGroup() {
		// A group is external either through bit 4 of status or through a groupId ending with the
		// configured suffix, so such an id counts even when status is 3.
		return ((status >> 4) & 1) == 1 || isExtGroupByGroupId(groupId);
	}

	public static boolean isExtGroupByGroupId(String gid) {
		return gid != null && gid.endsWith(EnvironmentConfig.suffix);
	}

	public boolean isInventGroup() {
		return INVENTED_GROUP_ID.equals(groupId);
	}

	public boolean isPublicAccount() {
		// Group types 3 through 8 inclusive are public accounts, so the to-do type 8 is one as
		// well.
		return groupType >= 3 && groupType <= 8;
	}

	/** 待办置顶 */
	public boolean isStickFirst() {
		if (groupId == null || groupName == null)
			return false;
		return this.groupName.equals("待办提醒");
	}

	/** 临时置顶 */
	public boolean isStickFinally() {
		return false;
	}

	/** 无忧置顶 */
	public boolean isStickSecond() {
		return isInventGroup();
	}

	/** 无忧置顶,用户选择置顶或取消时判断 */
	public boolean isStickSecond(String sgroupId) {
		return sgroupId.equals("无忧消息");
	}

	public boolean isTop() {
		return ((status >> 2) & 1) == 1;
	}

	/**
	 * 是否不能聊天。
	 */
	public boolean isUnableChatBottom() {
		// Chat input is off when the enable bit is clear or the group is the to-do type; status 2
		// (binary 10), for example, turns it off.
		return !isEnable() || groupType == TODO_MSG_GROUP_TYPE;
	}

	public void setTop() {
		// Toggles bit 2 by arithmetic: status 3 becomes 7 and 7 goes back to 3; subtracting only
		// when the bit is set keeps the other bits intact.
		if (((status >> 2) & 1) == 1) {
			status = status - 4;
			setStickFlag(false);
		} else {
			status = status + 4;
			setStickFlag(true);
		}
	}

	private void setStickFlag(boolean istop) {
		// Only the invented group gets a stick level; for every other group stickFlag is left as
		// it was.
		if (isInventGroup()) {
			if (istop) {
				this.stickFlag = STICK_LEVEL_SECOND;
			} else {
				this.stickFlag = 0;
			}
		}
	}

	@Override
	public String toString() {
		return "groupId:" + groupId + " groupName:" + groupName + " unreadCount:" + unreadCount;
	}

}
