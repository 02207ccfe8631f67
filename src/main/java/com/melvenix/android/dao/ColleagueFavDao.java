/*
 * Keeps favourite colleagues as AddressBookEntry JSON rows in colleague_fav, scoped by the current
 * network and the category given at construction and keyed by entry id. buildValues also fills a
 * sort column with an index letter derived from the entry name through PinyinUtils. refresh
 * replaces the whole scoped set by calling deleteAll and then replaceAll, while insert and
 * updateEntry write one entry at a time. Reads rebuild entries with
 * AddressBookEntry.fromFavCursor.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvenix.android.database.Column;
import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;
import com.melvenix.android.domain.AddressBookEntry;
import com.dornemex.eas.eclite.common.PinyinUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class ColleagueFavDao extends BaseDao<AddressBookEntry> {
	public ColleagueFavDao(String category) {
		super(category);
	}

	private ContentValues buildValues(AddressBookEntry entry) {
		ContentValues values = new ContentValues();
		values.put("network", network);
		values.put("category", mCategory);
		values.put("json", entry.toJson());
		values.put("id", entry.getId());
		
		// The name must be non-null; an empty name is filed under "#". Only its first character
		// is converted.
		String name = entry.name.isEmpty() ? "" : PinyinUtils.toPinyin(entry.name.substring(0, 1)).toUpperCase() ;
		// The first letter of a result of letters A to Z is kept, for example "Z" for "ZHOU".
		// Anything else is filed under "#".
		if(!name.isEmpty() && new Scanner(name).nextLine().trim().matches("[A-Z]+")){
			// Only the first letter is stored, so every sort value is one character: a letter from
			// A to Z, or "#".
			values.put(ColleagueFavTable.SORT, name.substring(0, 1));
		} else {
			values.put(ColleagueFavTable.SORT, "#");
		}
		return values;
	}

	@Override
	public void replaceAll(List<AddressBookEntry> entities) {
		ArrayList<ContentValues> list = new ArrayList<ContentValues>();
		for (AddressBookEntry ent : entities) {
			list.add(buildValues(ent));
		}
		bulkInsert(ColleagueFavTable.TABLE_NAME, list.toArray(new ContentValues[list.size()]));
	}

	/**
	 * A null or empty list returns before deleteAll, so the stored favourites survive an empty
	 * refresh. Deleting first makes the stored set match the new list instead of adding to it.
	 */
	public void refresh(List<AddressBookEntry> entities) {
		if (entities == null || entities.size() <= 0) {
			return;
		}

		deleteAll();
		replaceAll(entities);
	}

	@Override
	public int deleteAll() {
		synchronized (DbManager.LOCK) {
			SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
			int result = db.delete(ColleagueFavTable.TABLE_NAME, "network=? AND category=?",
					new String[] { network, mCategory });

			return result;
		}
	}

	public List<AddressBookEntry> getAll() {
		List<AddressBookEntry> result = new ArrayList<AddressBookEntry>();
		Cursor cursor = query(ColleagueFavTable.TABLE_NAME, null, "network=? AND category=?", new String[] { network,
				mCategory }, null);
		if (cursor != null && cursor.getCount() > 0) {

			while (cursor.moveToNext()) {
				AddressBookEntry ent = AddressBookEntry.fromFavCursor(cursor);
				result.add(ent);
			}
		}

		cursor.close();
		return result;
	}

	/**
	 * insertOne throws SQLException when the insert does not give a positive row id.
	 */
	public void insert(AddressBookEntry entry) {
		ContentValues values = buildValues(entry);
		insertOne(ColleagueFavTable.TABLE_NAME, values);
	}

	/**
	 * All columns are rebuilt, so a changed name also moves the entry to its new sort letter.
	 */
	public void updateEntry(AddressBookEntry entry) {
		ContentValues values = buildValues(entry);
		update(ColleagueFavTable.TABLE_NAME, values, "network=? AND category=? AND id=?", new String[] { network,
				mCategory, entry.getId() });
	}

	@Override
	public AddressBookEntry findById(String id) {
		return findFav(id);
	}

	/**
	 * Returns the first row with this id in scope, or null.
	 */
	public AddressBookEntry findFav(String id) {
		Cursor cursor = query(ColleagueFavTable.TABLE_NAME, null, "network=? AND category=? AND id=?", new String[] {
				network, mCategory, id }, null);
		AddressBookEntry result = null;
		if (cursor != null && cursor.moveToFirst()) {
			result = AddressBookEntry.fromFavCursor(cursor);
		}
		cursor.close();

		return result;
	}

	public static final class ColleagueFavTable implements TableColumns {
		/** 数据库中表的名字 */
		public static final String TABLE_NAME = "colleague_fav";
		/**
		 * Holds a single-character index letter from buildValues, or "#" when the name gives no
		 * letter from A to Z.
		 */
		public static final String SORT = "sort";

		public static final SqlTable SCHEMA = new FeedCacheTable(TABLE_NAME)
			.addColumn(ColleagueFavTable.SORT, Column.ColumnType.TEXT);

		private ColleagueFavTable() {
		}
	}
}
