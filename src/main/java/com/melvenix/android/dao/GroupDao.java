/*
 * Stores Group objects as JSON rows in the "groups" table. Every query, update and delete is
 * limited to rows whose network and category match this DAO's network and mCategory fields, both
 * inherited from CategoryDao. Writes come in two forms: inserts go through bulkInsertRows, while
 * updates and deletes open the writable database under DbManager.LOCK. Reads use queryRows, or a
 * CursorLoader on GROUPS_URI for UI loading. queryAll and createLoader share the same filter and
 * _id ascending order, so a list read directly matches what the loader shows.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;
import com.melvenix.android.domain.Group;

import java.util.ArrayList;
import java.util.List;

public class GroupDao extends CategoryDao {
	
	public static final class GroupTable implements TableColumns {
		public static final String TABLE_NAME = "groups";

		public static final SqlTable SCHEMA = new FeedCacheTable(TABLE_NAME);

		private GroupTable() {
		}
	}

	public GroupDao(Context c) {
		super(c, "");
	}

	/**
	 * Tags each row with this DAO's network and mCategory, so rows written here are the ones the
	 * filtered queries and deletes find.
	 */
	private ContentValues toContentValues(Group g) {
		ContentValues cv = new ContentValues();
		cv.put("id", g.getId());
		cv.put("network", network);
		cv.put("category", mCategory);
		cv.put("json", g.toJson());
		return cv;
	}

	/**
	 * Every element must be a Group, or the cast throws ClassCastException. All rows go to
	 * bulkInsertRows in one call.
	 */
	@Override
	public void saveAll(List gs) {
		List<ContentValues> cvs = new ArrayList<ContentValues>();
		for (Group g : (List<Group>) gs) {
			cvs.add(toContentValues(g));
		}
		bulkInsertRows(cvs.toArray(new ContentValues[cvs.size()]));
	}

	/**
	 * Deletes only the rows in this DAO's network and category and returns how many were removed.
	 */
	@Override
	public int deleteAll() {
		synchronized (DbManager.LOCK) {
			SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
			return db.delete(GroupTable.TABLE_NAME,
					"network=? AND category=?", new String[] {
					network, mCategory });
		}
	}

	@Override
	public CursorLoader createLoader() {
		String selection = "network=? AND category=?";
		String[] selectionArgs = new String[] { network, mCategory };
		String sortOrder = "_id ASC";
		return new CursorLoader(getContext(), getContentUri(), null, selection,
				selectionArgs, sortOrder);
	}

	@Override
	protected Uri getContentUri() {
		return ZWYMelvenixProvider.GROUPS_URI;
	}

	public List<Group> queryAll() {
		List<Group> gs = new ArrayList<Group>();
		Cursor c = queryRows(null, "network=? AND category=?",
				new String[] { network, mCategory }, "_id ASC");
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				gs.add(Group.fromCursor(c));
			}
		}
		if (c != null) {
			c.close();
		}
		return gs;
	}

	@Override
	public int deleteEntity(Object obj) {
		Group g = (Group) obj;
		return deleteGroup(g);
	}

	@Override
	public int update(Object obj) {
		Group g = (Group) obj;
		return updateGroup(g);
	}

	/**
	 * Overwrites every column, including the JSON, of the matching row and returns the number of
	 * rows changed. When no row matches it returns 0 and inserts nothing.
	 */
	public int updateGroup(Group group) {
		synchronized (DbManager.LOCK) {
			SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
			int i = db.update(GroupTable.TABLE_NAME,
					toContentValues(group), "network=? AND category=? AND id= ?",
					new String[] { network, mCategory, group.getId() });
			return i;
		}
	}

	public int deleteGroup(Group group) {
		return 0;
	}

	@Override
	public int deleteById(int len) {
		return 0;
	}

	@Override
	public Object findById(String id) {
		return queryById(id);
	}

	/**
	 * Returns the first group in this network and category with that id, or null. The finally
	 * block closes the cursor even if Group.fromCursor throws.
	 */
	public Group queryById(String id) {
		String selection = "network=? AND category=? AND id= ?";
		String[] selectionArgs = new String[] { network, mCategory, id };

		Cursor c = null;
		Group g = null;
		try {
			c = queryRows(null, selection, selectionArgs, null);
			if (c != null && c.moveToFirst()) {
				g = Group.fromCursor(c);
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return g;
	}

	/**
	 * A null or empty array returns 0 without opening the database. Otherwise one placeholder is
	 * added per id and the trailing comma is cut off. For example, ids {"a","b"} give "?,?" and
	 * the arguments [network, mCategory, "a", "b"].
	 */
	public int deleteByIds(String[] ids) {
		int result = 0;
		if (null != ids && ids.length > 0) {
			StringBuffer sb = new StringBuffer();
			String[] args = new String[ids.length + 2];
			args[0] = network;
			args[1] = mCategory;
			for (int i = 0; i < ids.length; i++) {
				sb.append("?,");
				args[i + 2] = String.valueOf(ids[i]);
			}
			sb.delete(sb.length() - 1, sb.length());
			synchronized (DbManager.LOCK) {
				SQLiteDatabase db = DbManager.getInstance()
						.getWritableDatabase();
				result = db
						.delete(GroupTable.TABLE_NAME,
								"network=? AND category=? AND id in ("
								+ sb.toString() + ")",
								args);
			}
		}
		return result;
	}
}
