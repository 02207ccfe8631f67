/*
 * Caches users for one category string in the users table through the content provider at
 * USER_URI, with the network coming from ProviderDao. replaceAll batch-inserts rows built by
 * toValues, and createLoader and getUser read them back through the provider. deleteAll alone
 * holds DbManager.LOCK and deletes straight on the writable database.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.melvenix.android.domain.User;
import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;

import java.util.ArrayList;
import java.util.List;

public class UserLoaderDao extends ProviderDao {
	
    /**
     * Category written into and matched against every row, set once by the constructor.
     */
    private String mCategory;
    
	public UserLoaderDao(Context context, String category) {
		super(context);
		this.mCategory = category;
	}

	public static final class UserLoaderColumns implements TableColumns {
	    private UserLoaderColumns() {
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
	 * Inserts all users in one provider batch with nothing removed first, so earlier rows of this
	 * scope stay unless deleteAll ran before.
	 */
	public void replaceAll(List<User> users) {
		ArrayList<ContentValues> valuesList = new ArrayList<ContentValues>();
        for(User user : users) {
        	valuesList.add(toValues(user));
        }
        bulkInsertRows(valuesList
                .toArray(new ContentValues[valuesList.size()]));
	}

	/**
	 * Deletes only this network and category and returns the number of rows removed.
	 */
	public int deleteAll() {
        synchronized (DbManager.LOCK) {
            SQLiteDatabase db =  DbManager.getInstance().getWritableDatabase();
            int affected = db.delete(UserLoaderColumns.TABLE_NAME,
            		"network=? AND category=?",
				new String[]{network, mCategory});
            return affected;
        }
	}
	
	/**
	 * Loader for this scope sorted by _id descending, so rows with the highest _id come first.
	 */
	public CursorLoader createLoader() {
		return new CursorLoader(getContext(), getContentUri(), 
				null, "network=? AND category=?",
						new String[] {network, mCategory }, "_id DESC");
	}

	@Override
	protected Uri getContentUri() {
		return ZWYMelvenixProvider.USER_URI;
	}
	
	/**
	 * Returns the first matching user or null; the cursor is closed only when the provider
	 * returned one.
	 */
	public User getUser(String id) {
		Cursor cursor = queryRows(null, "network=? AND category=? AND id= ?",
				new String[] {network, mCategory, id }, null);
		User user = null;

		if (cursor != null && cursor.moveToFirst()) {
			user = User.fromCursor(cursor);
		}
		if(cursor != null) {
			cursor.close();
		}
		return user;
	}

}
