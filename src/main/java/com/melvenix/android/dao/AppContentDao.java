/*
 * Caches AppContent objects as JSON rows in the appcontent table, each tagged with the current
 * network, the category given at construction and the content's id. Writes go through
 * BaseDao.bulkInsert and reads through BaseDao.query, with AppContent.fromCursor rebuilding each
 * object. Every query and delete is limited to the same network and category.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;
import com.melvenix.android.domain.AppContent;

import java.util.ArrayList;
import java.util.List;

public class AppContentDao extends BaseDao<AppContent> {

	public AppContentDao(String category) {
		super(category);
	}

	private ContentValues buildValues(AppContent app) {
		ContentValues values = new ContentValues();
		values.put("network", network);
		values.put("category", mCategory);
		values.put("json", app.toJson());
		values.put("id", app.getId());
		return values;
	}

	/**
	 * Only inserts, and nothing is deleted first. bulkInsert uses conflict-ignore, so a row that
	 * breaks a table constraint is skipped and the stored one stays.
	 */
	@Override
	public void replaceAll(List<AppContent> entities) {
		ArrayList<ContentValues> list = new ArrayList<ContentValues>();
		for (AppContent app : entities) {
			list.add(buildValues(app));
		}
		bulkInsert(AppContentTable.TABLE_NAME,list.toArray(new ContentValues[list.size()]));
	}

	@Override
	public int deleteAll() {
		synchronized (DbManager.LOCK) {
			SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
			int result = db.delete(AppContentTable.TABLE_NAME, "network=? AND category=?",
					new String[] { network, mCategory });

			return result;
		}
	}

	/**
	 * Rows come back in the table's default order; an empty result gives an empty list, not null.
	 */
	public ArrayList<AppContent> getAll() {
		ArrayList<AppContent> result = new ArrayList<AppContent>();
		Cursor cursor = query(AppContentTable.TABLE_NAME, null, "network=? AND category=?", new String[] { network,
				mCategory }, null);
		if (cursor != null && cursor.getCount() > 0) {

			while (cursor.moveToNext()) {
				AppContent app = AppContent.fromCursor(cursor);
				result.add(app);
			}
		}

		cursor.close();
		return result;
	}

	@Override
	public AppContent findById(String id) {
		return findAppContent(id);
	}

	/**
	 * Only the first row matching the id is returned, or null if none matches.
	 */
	public AppContent findAppContent(String id) {
		Cursor cursor = query(AppContentTable.TABLE_NAME, null, "network=? AND category=? AND id=?", new String[] {
				network, mCategory, id }, null);
		AppContent result = null;
		if (cursor != null && cursor.moveToFirst()) {
			result = AppContent.fromCursor(cursor);
		}
		cursor.close();
		return result;
	}

	public static final class AppContentTable implements TableColumns {
		/** 数据库中表的名字 */
		public static final String TABLE_NAME = "appcontent";

		/** 表结构 */
		public static final SqlTable SCHEMA = new FeedCacheTable(TABLE_NAME);

		private AppContentTable() {
		}
	}
}
