package com.dornemex.eas.eclite.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.dornemex.eas.eclite.store.CacheEntity;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.ui.utils.DebugLog;

import java.util.HashMap;
import java.util.Map;

/**
 * How many members have not yet read a message the user sent, one row per message.
 */
public class MsgUnreadCacheItem extends CacheEntity {

	private static final long serialVersionUID = 1L;

	public static final MsgUnreadCacheItem DUMY = new MsgUnreadCacheItem();

	/**
	 * Updates the row of the message, or inserts one when there is none.
	 */
	public static void insertOrUpdate(String groupId, String msgId, int unreadCount) {
		if (msgId == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("groupId", groupId);
		values.put("unreadCount", unreadCount);
		if (StoreManager.getInstance().getWritable().update("MsgUnreadCacheItem", values, "msgId=?", new String[] { msgId }) == 0) {
			values.put("msgId", msgId);
			StoreManager.getInstance().getWritable().insert("MsgUnreadCacheItem", null, values);
		}
	}

	/**
	 * Unread counts of the group's messages, keyed by message id. Empty on any failure.
	 */
	public static Map<String, Integer> queryMsgUnreadByGroupId(String groupId) {
		Map<String, Integer> counts = new HashMap<String, Integer>();
		if (groupId == null) {
			return counts;
		}
		Cursor cursor = null;
		try {
			cursor = StoreManager.getInstance().getWritable().query("MsgUnreadCacheItem",
					new String[] { "msgId", "unreadCount" }, "groupId=?", new String[] { groupId }, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				counts.put(cursor.getString(0), cursor.getInt(1));
			}
		} catch (Exception e) {
			DebugLog.logLevelNWithThrowable("MsgUnreadCacheItem", e.getMessage(), e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return counts;
	}

	@Override
	public String getCreateSQL() {
		return "CREATE TABLE MsgUnreadCacheItem (_id INTEGER PRIMARY KEY AUTOINCREMENT, msgId VARCHAR NOT NULL, groupId VARCHAR, unreadCount INTEGER DEFAULT 0)";
	}
}
