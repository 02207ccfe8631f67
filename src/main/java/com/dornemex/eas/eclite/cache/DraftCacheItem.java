/*
 * Stores per-session message drafts in the DraftCacheItem table and reads them back. insert adds a
 * row, delMessage removes every row of a session, and the two getters read either all rows into a
 * map keyed by sessionId or the row of one session. The schema comes from getCreateSQL, which puts
 * no unique constraint on sessionId.
 */
package com.dornemex.eas.eclite.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.dornemex.eas.eclite.store.CacheEntity;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.model.Draft;
import com.dornemex.eas.eclite.ui.utils.DebugLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 草稿箱
 */

public class DraftCacheItem extends CacheEntity {
	
	private static final long serialVersionUID = 1L;
	public static final DraftCacheItem DUMY = new DraftCacheItem();


	/**
	 * 删除对应消息
	 */
	public static void delMessage(String sessionId){
		String delSql = "DELETE FROM DraftCacheItem WHERE sessionId=?";
		// Removes every row with this sessionId, since the table allows several per session.
		StoreManager.getWritableDatabase().execSQL(delSql, new Object[] { sessionId });
	}
	
	/**
	 * 获取全部草稿
	 */
	public static Map<String, Draft> getByDrafts() {
		Cursor cursor = null;
		Map<String, Draft> drafts = new HashMap<String, Draft>();
		try {
			cursor = StoreManager.getInstance().getWritable().query("DraftCacheItem", null, null, null, null, null, null);
			cursor.moveToFirst();
			int size = cursor.getCount();
			// Rows sharing a sessionId overwrite one another in the map, so the last one read
			// wins; a query failure is logged and returns the entries gathered so far.
			for (int i = 0; i < size; i++) {
				Draft item = new Draft();
				item.sessionId = cursor.getString(cursor.getColumnIndexOrThrow("sessionId"));
				item.content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
				item.storeTime = cursor.getString(cursor.getColumnIndexOrThrow("storeTime"));
				drafts.put(item.sessionId, item);
				cursor.moveToNext();
			}
		} catch (Exception ex) {
			DebugLog.logLevelNWithThrowable("DraftCacheItem", "getByDrafts:"+ex.getMessage(), ex);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return drafts;
	}
	
	
	/**
	 * 获取对应草稿
	 */
	public static Draft getByDraftsBySessionId(String sessionIds) {
		Cursor cursor = null;
		// Returns a Draft with unset fields rather than null when no row matches; with several
		// rows only the first is used.
		Draft draft = new Draft();
		try {
			cursor = StoreManager.getInstance().getWritable().query("DraftCacheItem", null, "sessionId=?", new String[]{sessionIds}, null, null, null);
			cursor.moveToFirst();
			if(cursor!=null &&cursor.getCount()>0){
				draft.sessionId = cursor.getString(cursor.getColumnIndexOrThrow("sessionId"));
				draft.content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
				draft.storeTime = cursor.getString(cursor.getColumnIndexOrThrow("storeTime"));
			}
		} catch (Exception ex) {
			DebugLog.logLevelNWithThrowable("DraftCacheItem", "getByDrafts:"+ex.getMessage(), ex);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return draft;
	}

	/**
	 * 新增草稿到数据库
	 */
	public static void insert(Draft draft) {
        ContentValues values = new ContentValues();
        values.put("sessionId", draft.sessionId);
        values.put("content", draft.content);
        values.put("storeTime", draft.storeTime);
        // Always adds a new row, even when the session already has a draft.
        StoreManager.getInstance().getWritable().insert("DraftCacheItem", "", values);
	}

	@Override
	public String getCreateSQL() {
		// sessionId must be non-null, and SQLite generates id.
		return "CREATE TABLE DraftCacheItem (id INTEGER PRIMARY KEY AUTOINCREMENT , sessionId VARCHAR NOT NULL , content VARCHAR , storeTime VARCHAR)";
	}
}
