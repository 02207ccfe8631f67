package com.dornemex.eas.eclite.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.store.CacheEntity;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.ui.utils.DebugLog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Group membership: one row per group id and person id pair.
 */
public class ParticipantCacheItem extends CacheEntity {

	private static final long serialVersionUID = 1L;

	public static final ParticipantCacheItem DUMY = new ParticipantCacheItem();

	/**
	 * Replaces the stored members of the group with the given persons, in one transaction. A
	 * person listed twice is stored once, and persons without an id are skipped.
	 */
	public static void updateGroupParticipant(String groupId, List<Person> persons) {
		if (groupId == null) {
			return;
		}
		SQLiteDatabase db = StoreManager.getInstance().getWritable();
		db.beginTransaction();
		try {
			db.delete("ParticipantCacheItem", "groupId=?", new String[] { groupId });
			if (persons != null) {
				Set<String> written = new HashSet<String>();
				for (Person p : persons) {
					if (p == null || p.id == null || !written.add(p.id)) {
						continue;
					}
					ContentValues values = new ContentValues();
					values.put("groupId", groupId);
					values.put("personId", p.id);
					db.insert("ParticipantCacheItem", null, values);
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			DebugLog.logLevelNWithThrowable("ParticipantCacheItem", e.getMessage(), e);
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public String getCreateSQL() {
		return "CREATE TABLE ParticipantCacheItem (_id INTEGER PRIMARY KEY AUTOINCREMENT, groupId VARCHAR, personId VARCHAR)";
	}

	@Override
	public String getPostCreatSQL() {
		return "CREATE INDEX ParticipantCacheItemGP ON ParticipantCacheItem(groupId, personId);";
	}
}
