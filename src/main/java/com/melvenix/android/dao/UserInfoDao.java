/*
 * Stores single user profiles as JSON rows in the user_info table, keyed by user id within the
 * current network and category. save chooses update or insert through existsInScope. getUserInfo
 * and findById look up by id alone, across every network and category.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenix.android.domain.User;
import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;

import java.util.List;

public class UserInfoDao extends BaseDao {
	
	public UserInfoDao(String networkId) {
		super(networkId);
	}
	
	@Override
	public void replaceAll(List values) {
	}

	@Override
	public int deleteAll() {
		return 0;
	}

	public static final class UserInfoColumns implements TableColumns {
	    private UserInfoColumns() {
	    }
	
	    public static final String TABLE_NAME = "user_info";

	    public static final SqlTable SCHEMA = new FeedCacheTable(TABLE_NAME);
	
	}
	
	private ContentValues toValues(User user) {
		ContentValues values = new ContentValues();
		values.put("network", network);
		values.put("category", mCategory);
		values.put("json", user.toJson());
		values.put("id", user.getId());
		return values;
	}
	
	/**
	 * Plain insert with no existence check; save is the path that avoids a second row for the same
	 * scoped id.
	 */
	public void insert(User user) {
		insertOne(UserInfoColumns.TABLE_NAME, toValues(user));
	}
    
	
	/**
	 * Matches network, category and id, so it writes nothing when the user has no row in this
	 * scope.
	 */
	public void update(User user) {
		update(UserInfoColumns.TABLE_NAME, toValues(user),
				"network=? AND category=? AND id=?", new String[]{network, mCategory, user.getId()});
	}
	
	/**
	 * The existence check matches network, category and id, the same scope that update filters on.
	 * A row found only under another scope therefore leads to an insert.
	 */
	public void save(User user) {
		if(existsInScope(user.getId())) {
            update(user);
        } else {
            insert(user);
        }
	}

	/**
	 * True when the scoped query yields a first row; a null cursor counts as not found.
	 */
	private boolean existsInScope(String id) {
		Cursor cursor = query(UserInfoColumns.TABLE_NAME, null,
				"network=? AND category=? AND id=?",
				new String[] { network, mCategory, id }, null);
		boolean found = cursor != null && cursor.moveToFirst();
		if (cursor != null) {
			cursor.close();
		}
		return found;
	}

	/**
	 * Filters on id only, so it can return a row that the scoped save would not see; when several
	 * rows match, the first is returned.
	 */
	public User getUserInfo(String id) {
		Cursor cursor = query(UserInfoColumns.TABLE_NAME, null, 
				"id= ?",
				new String[] { id }, null);
		User user = null;

		if (cursor != null && cursor.moveToFirst()) {
			user = User.fromCursor(cursor);
		}
		cursor.close();
		return user;
	}

	@Override
	public Object findById(String id) {
		return getUserInfo(id);
	}
}
