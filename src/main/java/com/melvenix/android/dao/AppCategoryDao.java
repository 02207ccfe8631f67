/*
 * Caches AppCategory items in the AppCategory table, scoping each lookup, update and delete by the
 * inherited network and mCategory values plus the item's categoryId. saveList checks each item
 * with getCategoryById, updates the ones found and bulk-inserts the rest in one call, while
 * createLoader reads the same scope through getContentUri. The two deletes go straight to the
 * table through DbManager under DbManager.LOCK instead of through the updateRows and queryRows
 * helpers.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.melvenix.android.database.Column.ColumnType;
import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;
import com.melvenix.android.domain.AppCategory;

import java.util.ArrayList;
import java.util.List;

public class AppCategoryDao extends CategoryDao {

	public AppCategoryDao(Context context) {
		super(context, "");
	}

	@Override
	protected Uri getContentUri() {
		return ZWYMelvenixProvider.APPCATEGORY_URI;
	}

	public int insertObject(Object object) {
		return insertCategory((AppCategory) object);
	}

	public int insertCategory(AppCategory category) {

		return 0;
	}

	@Override
	public int update(Object object) {
		return updateCategory((AppCategory) object);
	}

	public int updateCategory(AppCategory item) {
		// Writes every column from toContentValues, scoping keys included, onto the row that
		// matches this scope and categoryId.
		return updateRows(toContentValues(item),
				"network=? AND category=? AND id= ?", new String[] { network,
				mCategory, item.categoryId });
	}

	@Override
	public int deleteAll() {
		synchronized (DbManager.LOCK) {
			return DbManager
					.getInstance()
					.getWritableDatabase()
					.delete(AppCategoryTable.TABLE_NAME,
							"network=? AND category=?",
							new String[] { network, mCategory });
		}
	}

	@Override
	public int deleteById(int id) {
		return 0;
	}

	@Override
	public Object findById(String id) {
		return getCategoryById(id);
	}

	@Override
	public void saveAll(List items) {
		saveList((List<AppCategory>) items);
	}

	public void saveList(List<AppCategory> objects) {
		if (objects == null || objects.isEmpty()) {
			return;
		}
		ArrayList<ContentValues> values = new ArrayList<ContentValues>();

		// Lookups run before the single bulk insert, so two items sharing a new categoryId are
		// both queued and both inserted.
		boolean isDel = true;
		for (AppCategory item : objects) {
			isDel = getCategoryById(item.categoryId) != null;
			if (isDel) {
				updateCategory(item);
			} else {
				values.add(toContentValues(item));
			}
		}
		// Runs even when every item was updated, and then passes an empty array.
		bulkInsertRows(values.toArray(new ContentValues[0]));
	}

	private ContentValues toContentValues(AppCategory item) {
		ContentValues values = new ContentValues();
		values.put("network", network);
		values.put("category", mCategory);
		values.put("id", item.categoryId);
		values.put(AppCategoryTable.COLUMN_CATEGORY_NAME, item.categoryName);
		values.put(AppCategoryTable.COLUMN_CATEGORY_LOGO, item.categoryLogo);
		values.put(AppCategoryTable.COLUMN_CATEGORY_NOTE, item.categoryNote);
		return values;
	}

	/**
	 * Returns the first matching row or null, and closes the cursor either way.
	 */
	public AppCategory getCategoryById(String item_id) {
		AppCategory item = null;
		Cursor cursor = queryRows(null, "network=? AND category=? AND id= ?",
				new String[] { network, mCategory, item_id }, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				item = AppCategory.fromCursor(cursor);
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return item;
	}

	/**
	 * The four arguments fill the outer network/category filter and then the inner one. Example:
	 * rows with _id 3 and 7 that share id "a" give min(_id) 3, so only row 3 reaches the loader.
	 */
	@Override
	public CursorLoader createLoader() {
		// 每个分类 id 只取最早插入的一条
		return new CursorLoader(
				getContext(),
				getContentUri(),
				null,
				"network=? AND category=? and _id in (select min(_id) from "
						+ AppCategoryTable.TABLE_NAME
						+ " where network=? AND category=? group by id)",
				new String[] { network, mCategory, network, mCategory }, null);
	}

	public static final class AppCategoryTable implements TableColumns {

		public static final String TABLE_NAME = "AppCategory";

		public static final String COLUMN_CATEGORY_NAME = "categoryname";

		public static final String COLUMN_CATEGORY_LOGO = "categorylogo";

		public static final String COLUMN_CATEGORY_NOTE = "categorynote";

		public static final SqlTable SCHEMA = new FeedCacheTable(TABLE_NAME)
				.addColumn(COLUMN_CATEGORY_NAME, ColumnType.TEXT)
				.addColumn(COLUMN_CATEGORY_LOGO, ColumnType.TEXT)
				.addColumn(COLUMN_CATEGORY_NOTE, ColumnType.TEXT);

	}

	@Override
	public int deleteEntity(Object object) {
		// A non-AppCategory argument fails this cast before the lock is taken.
		AppCategory category = (AppCategory) object;
		synchronized (DbManager.LOCK) {
			return DbManager.getInstance().getWritableDatabase().delete(
					AppCategoryTable.TABLE_NAME, "network=? AND category=? AND id=?",
					new String[] { network, mCategory, category.categoryId });
		}
	}
}
