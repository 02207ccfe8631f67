/*
 * Records, per person id, whether that person has been invited, in table InviteCacheItem keyed by
 * personId. insertOrUpdate writes the flag and isInvited reads it back, with false as the answer
 * for an unknown id or any read error.
 */
package com.dornemex.eas.eclite.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.dornemex.eas.eclite.store.CacheEntity;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.ui.utils.DebugLog;

public class InviteCacheItem extends CacheEntity {

	private static final long serialVersionUID = 1L;
	
	public static final InviteCacheItem DUMY = new InviteCacheItem();
	
	private static String[] selectors = {"personId", "hasInvited"};
	
	
	public static void insertOrUpdate(String personId, boolean hasInvited) {
		ContentValues db = new ContentValues();
		db.put("personId", personId);
		db.put("hasInvited", hasInvited);
		
		// update returns the count of changed rows; 0 means no row yet exists for this personId,
		// so the same values are inserted instead.
		if(StoreManager.getInstance().getWritable().update("InviteCacheItem", db, "personId=?", new String[] { personId }) == 0) {
			db.put("personId", personId);
			StoreManager.getInstance().getWritable().insert("InviteCacheItem", "", db);
		}
	}
	
	public static boolean isInvited(String personId) {
		boolean result = false;
		Cursor cursor = null;
		try {
			cursor = StoreManager.getInstance().getWritable().query("InviteCacheItem", selectors, "personId=?", new String[]{personId}, null, null, null);
			if(cursor == null) {
				return result;
			}
			
			cursor.moveToFirst();
			if(cursor.getCount() == 0) {
				return result;
			}
			
			// The Boolean put in insertOrUpdate is kept by SQLite as 1 or 0, so only 1 reads as
			// true.
			result = cursor.getInt(cursor.getColumnIndex("hasInvited")) == 1 ? true : false;
		} catch(Exception e) {
			DebugLog.logLevelNWithThrowable("MsgCacheItem", e.getMessage(), e);
		} finally {
			if(cursor != null && (! cursor.isClosed())) {
				cursor.close();
			}
		}
		
		return result;
		
	}
	@Override
	public String getCreateSQL() {
		return "CREATE TABLE InviteCacheItem (personId VARCHAR PRIMARY KEY  NOT NULL , hasInvited BOOL)";
	}

}
