/*
 * Keeps colleague entries as AddressBookEntry JSON rows in colleague_recent, tagged with the
 * current network and the category given at construction and keyed by the entry id. Bulk writes go
 * through BaseDao.bulkInsert and single writes through insertOne and update. Reads rebuild entries
 * with AddressBookEntry.fromRecentCursor. Every query, update and delete is limited to the same
 * network and category.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;
import com.melvenix.android.domain.AddressBookEntry;

import java.util.ArrayList;
import java.util.List;

public class ColleagueRecentDao extends BaseDao<AddressBookEntry> {
	public ColleagueRecentDao(String category) {
		super(category);
	}

	private ContentValues buildValues(AddressBookEntry entry) {
		ContentValues values = new ContentValues();
		values.put("network", network);
		values.put("category", mCategory);
		values.put("json", entry.toJson());
		values.put("id", entry.getId());
		return values;
	}

	/**
	 * Only inserts, so rows already stored stay. A row that hits a table constraint is skipped by
	 * bulkInsert's conflict-ignore mode.
	 */
	@Override
	public void replaceAll(List<AddressBookEntry> entities) {
		ArrayList<ContentValues> list = new ArrayList<ContentValues>();
		for (AddressBookEntry ent : entities) {
			list.add(buildValues(ent));
		}
		bulkInsert(ColleagueRecentTable.TABLE_NAME, list.toArray(new ContentValues[list.size()]));
	}

	@Override
	public int deleteAll() {
		synchronized (DbManager.LOCK) {
			SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
			int result = db.delete(ColleagueRecentTable.TABLE_NAME, "network=? AND category=?", new String[] { network,
					mCategory });

			return result;
		}
	}

	/**
	 * An empty table gives an empty list, and rows come back in the table's default order.
	 */
	public List<AddressBookEntry> getAll() {
		List<AddressBookEntry> result = new ArrayList<AddressBookEntry>();
		Cursor cursor = query(ColleagueRecentTable.TABLE_NAME, null, "network=? AND category=?", new String[] {
				network, mCategory }, null);
		if (cursor != null && cursor.getCount() > 0) {

			while (cursor.moveToNext()) {
				AddressBookEntry ent = AddressBookEntry.fromRecentCursor(cursor);
				result.add(ent);
			}
		}

		cursor.close();
		return result;
	}

	/**
	 * insertOne throws SQLException when no positive row id comes back.
	 */
	public void insert(AddressBookEntry entry) {
		ContentValues values = buildValues(entry);
		insertOne(ColleagueRecentTable.TABLE_NAME, values);
	}

	/**
	 * The whole row is rewritten from buildValues, for every row in scope with this entry's id.
	 */
	public void updateEntry(AddressBookEntry entry) {
		ContentValues values = buildValues(entry);
		update(ColleagueRecentTable.TABLE_NAME, values, "network=? AND category=? AND id=?", new String[] { network,
				mCategory, entry.getId() });
	}

	@Override
	public AddressBookEntry findById(String id) {
		return findRecent(id);
	}

	/**
	 * Returns the first matching row, or null.
	 */
	public AddressBookEntry findRecent(String id) {
		Cursor cursor = query(ColleagueRecentTable.TABLE_NAME, null, "network=? AND category=? AND id=?", new String[] {
				network, mCategory, id }, null);
		AddressBookEntry result = null;
		if (cursor != null && cursor.moveToFirst()) {
			result = AddressBookEntry.fromRecentCursor(cursor);
		}
		cursor.close();

		return result;
	}

	/**
	 * Adds no columns beyond the FeedCacheTable base, unlike the favourites table with its sort
	 * column.
	 */
	public static final class ColleagueRecentTable implements TableColumns {
		/** 数据库中表的名字 */
		public static final String TABLE_NAME = "colleague_recent";
		public static final SqlTable SCHEMA = new FeedCacheTable(TABLE_NAME);

		
		private ColleagueRecentTable() {
		}
	}
}
