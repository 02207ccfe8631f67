/*
 * Caches topics as JSON rows in the topics table, scoped by the network and category from BaseDao.
 * replaceAll batch-inserts the given topics, deleteAll clears the current scope, and getAll,
 * getTopic and findById rebuild rows through Topic.fromCursor.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvenix.android.domain.Topic;
import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;

import java.util.ArrayList;
import java.util.List;

public class TopicDao extends BaseDao {
	
	public TopicDao(String networkId) {
		super(networkId);
	}
	/**
	 * Inserts every topic in one bulkInsert without deleting first, so rows already in scope
	 * remain unless deleteAll ran before.
	 */
	@Override
	public void replaceAll(List values) {
		ArrayList<ContentValues> valuesList = new ArrayList<ContentValues>();
        for(Topic topic : (List<Topic>) values) {
        	valuesList.add(toValues(topic));
        }
        bulkInsert(TopicColumns.TABLE_NAME, valuesList
                .toArray(new ContentValues[valuesList.size()]));
	}

	/**
	 * Deletes only the rows of this network and category and returns the count.
	 */
	@Override
	public int deleteAll() {
        synchronized (DbManager.LOCK) {
            SQLiteDatabase db =  DbManager.getInstance().getWritableDatabase();
            int affected = db.delete(TopicColumns.TABLE_NAME,
            		"network=? AND category=?",
				new String[]{network, mCategory});
            return affected;
        }
	}

	public static final class TopicColumns implements TableColumns {
	    private TopicColumns() {
	    }
	
	    public static final String TABLE_NAME = "topics";
	
	    /**
	     * Only the shared feed-cache columns are needed, since toValues fills just id, network,
	     * category and json.
	     */
	    public static final SqlTable SCHEMA = new FeedCacheTable(TABLE_NAME);
	
	}

	private ContentValues toValues(Topic topic) {
		ContentValues values = new ContentValues();
		values.put("id", topic.getId());
		values.put("network", network);
		values.put("category", mCategory);
		values.put("json", topic.toJson());
		return values;
	}
	
	/**
	 * No sort order is given, so rows come back in whatever order SQLite returns; an empty scope
	 * gives an empty list.
	 */
	public List<Topic> getAll() {
		List<Topic> list = new ArrayList<Topic>();
		Cursor cursor = query(TopicColumns.TABLE_NAME, null, "network=? AND category=?",
				new String[] {network, mCategory }, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				list.add(Topic.fromCursor(cursor));
			}
		}
		cursor.close();
		return list;
	}

	/**
	 * Returns the first topic with this id in scope, or null.
	 */
	public Topic getTopic(String id) {
		Cursor cursor = query(TopicColumns.TABLE_NAME, null, "network=? AND category=? AND id= ?",
				new String[] {network, mCategory, id }, null);
		Topic topic = null;
		if (cursor.moveToFirst()) {
			topic = Topic.fromCursor(cursor);
		}
		cursor.close();
		return topic;
	}

	@Override
	public Object findById(String id) {
		return getTopic(id);
	}
}
