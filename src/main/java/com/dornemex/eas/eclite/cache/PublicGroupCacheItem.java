package com.dornemex.eas.eclite.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.store.CacheEntity;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

/**
 * Groups of public accounts. The table has the same columns as GroupCacheItem; members live in
 * ParticipantCacheItem like those of other groups.
 */
public class PublicGroupCacheItem extends CacheEntity {

	private static final long serialVersionUID = 1L;

	private static final String TABLE = "PublicGroupCacheItem";

	public static final PublicGroupCacheItem DUMY = new PublicGroupCacheItem();

	/**
	 * Writes the group under the given public account: updates the row with the same groupId, or
	 * inserts one. With saveParticipants the group's members are written too.
	 */
	public static void insertOrUpdate(String publicId, ChatGroup group, boolean saveParticipants) {
		if (group == null || group.groupId == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("groupId", group.groupId);
		values.put("publicId", publicId);
		values.put("groupType", group.groupType);
		values.put("groupName", group.groupName);
		values.put("unreadCount", group.unreadCount);
		values.put("status", group.status);
		values.put("lastMsgId", group.lastMsgId);
		values.put("lastMsgSendTime", group.lastMsgSendTime);
		if (group.lastMsg != null) {
			values.put("lastMsgContent", group.lastMsg.content);
		}
		values.put("tag", group.tag);
		values.put("subTag", group.subTag);
		values.put("manager", group.manager);
		values.put("fold", group.fold);
		values.put("menu", group.menuStr);
		values.put("headerUrl", group.headerUrl);
		values.put("notifyDesc", group.notifyDesc);
		values.put("notifyType", group.notifyType);
		if (!StrUtils.isBlankString(group.lastUpdateTime)) {
			values.put("lastUpdateTime", group.lastUpdateTime);
		}
		try {
			if (StoreManager.getInstance().getWritable().update(TABLE, values, "groupId=?", new String[] { group.groupId }) == 0) {
				StoreManager.getInstance().getWritable().insert(TABLE, null, values);
			}
			if (saveParticipants) {
				ParticipantCacheItem.updateGroupParticipant(group.groupId, group.paticipant);
			}
		} catch (Exception e) {
			DebugLog.logLevelNWithThrowable(TABLE, e.getMessage(), e);
		}
	}

	/**
	 * The stored group with its last message and members, or null when there is none.
	 */
	public static ChatGroup loadGroup(String groupId) {
		if (StrUtils.isBlankString(groupId)) {
			return null;
		}
		Cursor cursor = null;
		ChatGroup group = null;
		try {
			cursor = StoreManager.getInstance().getWritable().rawQuery("SELECT * FROM " + TABLE + " WHERE groupId=?", new String[] { groupId });
			if (cursor != null && cursor.moveToFirst()) {
				group = ChatGroup.fromCursor(cursor);
				group.publicId = cursor.getString(cursor.getColumnIndex("publicId"));
			}
		} catch (Exception e) {
			DebugLog.logLevelNWithThrowable(TABLE, e.getMessage(), e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		if (group != null) {
			if (!StrUtils.isBlankString(group.lastMsgId)) {
				group.lastMsg = MsgCacheItem.loadMsg(group.groupId, group.lastMsgId);
			}
			GroupCacheItem.loadPaticipant(group);
		}
		return group;
	}

	/**
	 * "" unless exactly one row matches, as for GroupCacheItem.
	 */
	public static String getUpdateLastUpdateTime(String groupId) {
		String lastUpdateTime = "";
		Cursor cursor = null;
		try {
			cursor = StoreManager.getInstance().getWritable().query(TABLE, new String[] { "lastUpdateTime" }, "groupId=?", new String[] { groupId }, null, null, null);
			if (cursor.getCount() == 1 && cursor.moveToFirst()) {
				lastUpdateTime = cursor.getString(0);
			}
		} catch (Exception e) {
			DebugLog.logLevelNWithThrowable(TABLE, e.getMessage(), e);
			lastUpdateTime = "";
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return lastUpdateTime == null ? "" : lastUpdateTime;
	}

	public static void updateLastUpdateTime(String groupId, String lastUpdateTime) {
		ContentValues values = new ContentValues();
		values.put("lastUpdateTime", lastUpdateTime);
		StoreManager.getInstance().getWritable().update(TABLE, values, "groupId=?", new String[] { groupId });
	}

	@Override
	public String getCreateSQL() {
		return "CREATE TABLE " + TABLE + " " + GroupCacheItem.GROUP_TABLE_COLUMNS;
	}

	@Override
	public String getPostCreatSQL() {
		return "CREATE INDEX PublicGroupCacheItemST ON " + TABLE + "(lastMsgSendTime desc);";
	}
}
