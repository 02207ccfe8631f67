/*
 * Caches users as JSON rows in the users table for the current network and category. replaceAll
 * batch-inserts, deleteAll clears the scope, and getAll, getUser and findById rebuild User objects
 * with User.fromCursor. UserLoaderDao names the same users table but goes through the content
 * provider with its own category string.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvenix.android.domain.User;
import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;

import java.util.ArrayList;
import java.util.List;

public class UserDao extends BaseDao {
	
	public UserDao(String networkId) {
		super(networkId);
	}
	
	/**
	 * Adds every user in one bulkInsert with no delete first, so existing rows in scope stay
	 * unless deleteAll was called.
	 */
	@Override
	public void replaceAll(List values) {
		ArrayList<ContentValues> valuesList = new ArrayList<ContentValues>();
        for(User user : (List<User>) values) {
        	valuesList.add(toValues(user));
        }
        bulkInsert(UserColumns.TABLE_NAME, valuesList
                .toArray(new ContentValues[valuesList.size()]));
	}

	/**
	 * Limited to this network and category; returns the number of deleted rows.
	 */
	@Override
	public int deleteAll() {
        synchronized (DbManager.LOCK) {
            SQLiteDatabase db =  DbManager.getInstance().getWritableDatabase();
            int affected = db.delete(UserColumns.TABLE_NAME,
            		"network=? AND category=?",
				new String[]{network, mCategory});
            return affected;
        }
	}

	public static final class UserColumns implements TableColumns {
	    private UserColumns() {
	    }
	
	    public static final String TABLE_NAME = "users";

	    public static final SqlTable SCHEMA = new FeedCacheTable(TABLE_NAME);
	
	}
	
	private ContentValues toValues(User user) {
		ContentValues values = new ContentValues();
		values.put("id", user.getId());
		values.put("network", network);
		values.put("category", mCategory);
		values.put("json", user.toJson());
		return values;
	}
	
	/**
	 * Unordered read of every user row in scope; an empty scope gives an empty list.
	 */
	public List<User> getAll() {
		List<User> list = new ArrayList<User>();
		Cursor cursor = query(UserColumns.TABLE_NAME, null, "network=? AND category=?",
				new String[] {network, mCategory }, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				list.add(User.fromCursor(cursor));
			}
		}
		cursor.close();
		return list;
	}

	/**
	 * Returns the first user with this id in scope, or null.
	 */
	public User getUser(String id) {
		Cursor cursor = query(UserColumns.TABLE_NAME, null, "network=? AND category=? AND id= ?",
				new String[] {network, mCategory, id }, null);
		User user = null;

		if (cursor.moveToFirst()) {
			user = User.fromCursor(cursor);
		}
		cursor.close();
		return user;
	}

	@Override
	public Object findById(String id) {
		return getUser(id);
	}
}
